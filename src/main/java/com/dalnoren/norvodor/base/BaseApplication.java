/*
 * Sets up the app's shared services when the process starts and hands out process-wide objects.
 * onCreate stores the static instance first, then sets up logging, the LitePal database and its
 * region data, the IM helpers, Fresco, Baidu maps, EventBus, the Reservoir cache, JPush, EaseUI
 * and the WeChat API, in that order. Region data is read from a bundled asset and saved on the io
 * scheduler, so onCreate returns before those rows exist. Other classes reach this object through
 * getInstance, for example to get a Context or the lazily created default SharedPreferences.
 */
package com.dalnoren.norvodor.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.anupcowkur.reservoir.Reservoir;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.controller.EaseUI;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;
import com.dalnoren.norvodor.entity.IMUser;
import com.dalnoren.norvodor.entity.party.AllInfoBean;
import com.dalnoren.norvodor.entity.party.LocationBean;
import com.dalnoren.norvodor.ui.im.LoadUserService;
import com.dalnoren.norvodor.utils.FileUtils;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <br> ClassName:   BaseApplication
 * <br> Description: app入口
 */

public class BaseApplication extends MultiDexApplication {

    public static final long ONE_KB = 1024L;
    public static final long ONE_MB = 1048576L;
    /**
     * 3 * 1048576 = 3145728 bytes, passed to Reservoir.init as the cache size limit.
     */
    public static final long CACHE_DATA_MAX_SIZE = 3 * ONE_MB;//3M

    /**
     * Null until onCreate runs, so getInstance and setPushTag give or use null if called earlier.
     */
    private static BaseApplication instance;

    private SharedPreferences defauleSp;

    private EventBus eventBus;

    public static DisplayMetrics metric;

    public IWXAPI iwxapi;

    private String name;

    private RefWatcher refWatcher;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step so that code reaching the application through getInstance
        // during the rest of startup sees a non-null value.
        instance = this;
        initLog();
        initLocalData();
        LoadUserService.startLoadUsers(getApplicationContext());
        DemoHelper.getInstance().init(getApplicationContext());
        Fresco.initialize(this, getFrescoConfig());
        SDKInitializer.initialize(this);
        // getEventBus returns this field, so it returns null until this line has run.
        eventBus = EventBus.getDefault();
        initReservoir();
        initJpush();
        initEZui();
        initWXPay();
    }

    /**
     * Registers a connection listener, and each onConnected callback adds a message listener. That
     * listener looks up the sender's display name in the IMUser table by matching phone to the
     * message's user name, then hands the message and name to DemoHelper's notifier.
     */
    private void initNotify() {
        try {
            if (EMClient.getInstance() == null) {
                Log.d("EMClient is null", EMClient.getInstance() + "......");
            }
            EMClient.getInstance().addConnectionListener(new EMConnectionListener() {


                @Override
                public void onConnected() {
                    EMMessageListener msgListener = new EMMessageListener() {

                        @Override
                        public void onMessageReceived(List<EMMessage> messages) {
                            for (EMMessage message : messages) {
                                // Checks that the IMUser table has rows before querying it.
                                if(DataSupport.isExist(IMUser.class)){
                                    List<IMUser> imUsers = DataSupport.select("name")
                                            .where("phone = ?", message.getUserName())
                                            .find(IMUser.class);
                                    if (!imUsers.isEmpty()) {
                                        // name is a field shared across messages: when no IMUser
                                        // row matches, the notifier gets whatever name an earlier
                                        // message left, or null if none did.
                                        name = imUsers.get(0).getName();
                                    }
                                }
                                DemoHelper.getInstance().getNotifier().onNewMsg(message, name);
                            }
                        }


                        @Override
                        public void onCmdMessageReceived(List<EMMessage> messages) {
                        }

                        @Override
                        public void onMessageReadAckReceived(List<EMMessage> messages) {
                        }

                        @Override
                        public void onMessageDeliveryAckReceived(List<EMMessage> list) {

                        }

                        @Override
                        public void onMessageChanged(EMMessage emMessage, Object o) {

                        }
                    };
                    EMClient.getInstance().chatManager().addMessageListener(msgListener);
                }

                @Override
                public void onDisconnected(int i) {

                }
            });
        } catch (Exception e) {
            // Any exception during registration is only printed, so startup goes on without these
            // listeners.
            e.printStackTrace();
        }
    }

    private void initWXPay() {
        // The third argument asks the WeChat SDK to check the app signature; the same app id is
        // then registered.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initLog() {
        Settings setting = Logger
                .init("sysxh");
        // LogLevel.NONE silences Logger under the tag "sysxh", so Logger.d calls such as those in
        // setPushTag and assembleLocation print nothing.
        setting.logLevel(LogLevel.NONE);
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Sets groupName as this device's JPush alias; the callback only logs the result code and
     * alias. Needs instance to be set, so it must run after onCreate.
     */
    public static void setPushTag(String groupName) {
        Set<String> tags = new HashSet<>();
        tags.add(groupName);
        TagAliasCallback callback = (i, s, set) -> {
            Logger.d(s + ":" + i);
        };
        JPushInterface.setAlias(instance, groupName, callback);
    }

    private void initLeakCanary() {

        refWatcher = installLeakCanary();
    }


    /**
     * Casts the application context to BaseApplication; refWatcher is set only by initLeakCanary
     * and stays null until that runs.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * Returns RefWatcher.DISABLED; a subclass can override this to supply a working watcher.
     */
    protected RefWatcher installLeakCanary() {
        return RefWatcher.DISABLED;
    }


    private void initEZui() {
        EaseUI.getInstance().init(this, null);
    }

    private void initReservoir() {
        // Reservoir.init can throw; the catch lets startup continue without the disk cache.
        try {
            Reservoir.init(this, CACHE_DATA_MAX_SIZE, new Gson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public SharedPreferences getDefaultSp() {
        // Created on first call and kept for later calls.
        if (defauleSp == null) {
            defauleSp = PreferenceManager.getDefaultSharedPreferences(this);
        }

        return defauleSp;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public ImagePipelineConfig getFrescoConfig() {
        return ImagePipelineConfig.newBuilder(getApplicationContext())
                .setDownsampleEnabled(true)
                .build();
    }

    /**
     * Region data is seeded only when the AllInfoBean table has no rows. If opening the database
     * or the check throws, seeding is still attempted.
     */
    private void initLocalData() {
        LitePal.initialize(this);
        try {
            LitePal.getDatabase();
            if (!DataSupport.isExist(AllInfoBean.class)) {
                assembleLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            assembleLocation();
        }


    }

    private void assembleLocation() {
        Logger.d("加载区域数据。。。。");
        getLocations()
                .subscribe((allInfoBeen) ->
                        {
                            try {
                                // Runs on an io thread; an exception here is ignored, and if no
                                // rows were stored, the next launch seeds again because isExist
                                // still returns false.
                                DataSupport.saveAll(allInfoBeen);
                            } catch (Exception e) {

                            }
                        }
                );

    }

    /**
     * Reads assets/location.json, parses it with Gson into a LocationBean, and emits its all list
     * once, then completes. An IOException goes to onError instead. Both reading and the
     * subscriber's work run on Schedulers.io, off the main thread.
     */
    private Observable<List<AllInfoBean>> getLocations() {
        return Observable.<List<AllInfoBean>>create(
                (subscriber) -> {
                    try {
                        InputStream is = getAssets().open("location.json");
                        String json = FileUtils.readInStream(is);
                        Gson gson = new Gson();
                        LocationBean bean = gson.fromJson(json, LocationBean.class);
                        subscriber.onNext(bean.all);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
