/*
 * Loads the IM user list from the server on an IntentService worker and caches it in the local
 * IMUser table. startLoadUsers sends an intent carrying the load action, and onHandleIntent checks
 * that action and the isFinish flag before calling getIMUserInfo. getIMUserInfo subscribes to the
 * endpoint on the io scheduler. When the response code is 0, the table is cleared and refilled,
 * and a local broadcast tells listeners the data is ready. isFinish is false from the subscriber's
 * onStart until onCompleted or onError, and while it is false, load intents reaching this instance
 * are ignored.
 */
package com.dalnoren.norvodor.ui.im;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.IMUser;
import com.dalnoren.norvodor.entity.base.OtherTypeResponseData;

import org.litepal.crud.DataSupport;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * An {@link IntentService} that loads the IM users from the server and stores them locally.
 */
public class LoadUserService extends IntentService {
    /**
     * Only intents whose action equals this string trigger a load. startLoadUsers sets it, and any
     * other action is ignored.
     */
    private static final String ACTION_LOAD_USERS = "com.norvodor.ui.im.action.FOO";
    /**
     * Starts as true so that the first load intent is handled. The subscriber callbacks in
     * getIMUserInfo clear it and set it again.
     */
    private boolean isFinish = true;
    /**
     * Starts this service to load the IM users. If the service is already
     * performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startLoadUsers(Context context) {
        Intent intent = new Intent(context, LoadUserService.class);
        intent.setAction(ACTION_LOAD_USERS);
        context.startService(intent);
    }


    public LoadUserService() {
        super("LoadUserService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null action simply fails the equals test without throwing, because the constant is
            // the receiver.
            if (ACTION_LOAD_USERS.equals(action)&&isFinish) {
                getIMUserInfo();
            }
        }
    }

    public void getIMUserInfo() {
        // The subscription runs on Schedulers.io and is not kept. onHandleIntent therefore returns
        // before the request finishes, and the callbacks below run later on an io thread.
        NetWorks.getInstance().getRequestData().
                getIMUser().observeOn(Schedulers.io()).
                subscribeOn(Schedulers.io()).subscribe(new Subscriber<OtherTypeResponseData<IMUser>>() {
            @Override
            public void onStart() {
                super.onStart();
                isFinish = false;
            }
            @Override
            public void onCompleted() {
                isFinish = true;
            }
            @Override
            public void onError(Throwable e) {
                handleError();
                isFinish = true;
            }

            @Override
            public void onNext(OtherTypeResponseData<IMUser> responseData) {
                // Only code 0 counts as success. Any other code goes to handleError and leaves the
                // stored users as they were.
                if (responseData.getCode() == 0) {
                    // A failed delete is only printed, and saveAll still runs afterward.
                    try {
                        DataSupport.deleteAll(IMUser.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DataSupport.saveAll(responseData.list);
                    // The broadcast is sent only after saveAll returns, so a receiver of
                    // action_user_loaded can read the new rows from the database.
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager
                            .getInstance(LoadUserService.this);
                    Intent noticeIm = new Intent();
                    noticeIm.setAction("action_user_loaded");
                    broadcastManager.sendBroadcast(noticeIm);
                } else {
                    handleError();
                }
            }
        });
    }

    /**
     * This only prints a fixed message to standard output and makes no retry. Resetting isFinish
     * is left to the subscriber callbacks.
     */
    private void handleError() {
        System.out.println("用户插入失败");
    }


}
