/*
 * Full-screen launch screen that saves the display size into a static field on BaseApplication and
 * then fetches the URL configuration. Whether that request succeeds or fails, routing goes on: if
 * the install flag is set it opens the guide, otherwise it fetches an ad. A fetched ad is cached
 * under TAG, and a failed fetch falls back to that cache. A loaded ad image fades in, and goMain
 * runs three seconds later. goMain opens the main screen for a logged-in user or the login screen
 * otherwise, then finishes the splash.
 */
package com.dalnoren.norvodor.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.base.Urls;
import com.dalnoren.norvodor.entity.other.AdBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.utils.ReservoirUtils;
import com.dalnoren.norvodor.utils.SpSetting;

import java.lang.reflect.Type;

import rx.Subscriber;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {
    /**
     * Used as the key under which ReservoirUtils stores the last fetched ad and from which it is
     * read back when the ad request fails.
     */
    private static final String TAG = "SplashBean";

    private ImageView adimg;
    /**
     * The empty override ignores back presses, so the user cannot leave the splash while routing
     * is still pending.
     */
    @Override
    public void onBackPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A new DisplayMetrics is filled before the layout is set, and other code can read it
        // through the static BaseApplication.metric.
        BaseApplication.metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(BaseApplication.metric);
        setContentView(R.layout.activity_splash);
        adimg = (ImageView) findViewById(R.id.ad_pic);
        // Routing waits for the URL config response; handler() is only called from its callbacks.
        initUrl();
    }
    private void initUrl() {
        NetWorks.getInstance().getDefautApi().getUrlBean()
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Action1<ResponseModel<Urls>>() {
                    @Override
                    public void call(ResponseModel<Urls> urlsResponseModel) {
                        // Only code 0 replaces the global Urls; any other code keeps the previous
                        // instance, and handler() still runs.
                        if (urlsResponseModel.code == 0) {
                            Urls.getInstance();
                            Urls.setInstance(urlsResponseModel.data);
                        }
                        handler();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request the existing Urls instance is kept, and routing
                        // still goes on.
                        throwable.printStackTrace();
                        handler();
                    }
                });

    }

    private void handler() {
        // goGuide clears this flag before opening the guide, so the guide appears once, and the
        // next launch takes the ad path.
        if (SpSetting.getInstallFalg()) {
            goGuide();
        } else {
            initAd();
        }
    }

    private void goGuide() {
        SpSetting.setInstallFlag(false);
        GuideActivity.startActivity(SplashActivity.this);
        finish();
    }

    private void initAd() {
        NetWorks.getInstance().getApi()
                .getAd().compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<AdBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The TypeToken supplies the Type that ReservoirUtils needs to rebuild the
                        // cached AdBean.
                        Type type = new TypeToken<AdBean>() {
                        }.getType();
                        AdBean cache = (AdBean) ReservoirUtils.getInstance().get(TAG, type);
                        // With no cached ad, for example on a first launch without network, the ad
                        // step is skipped.
                        if (cache == null) {
                            goMain();
                            return;
                        }
                        showAd(cache.getUrl() + "");
                    }

                    @Override
                    public void onNext(ResponseData<AdBean> adBeanResponseModel) {
                        // On success the first entry replaces whatever was cached under TAG, so a
                        // later failed request can fall back to it.
                        if (adBeanResponseModel.code == 0) {
                            ReservoirUtils.getInstance().refresh(TAG, adBeanResponseModel.data.get(0));
                            showAd(adBeanResponseModel.data.get(0).getUrl() + "");
                        } else {
                            goMain();
                        }
                    }
                });

    }

    private void showAd(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A load failure routes at once, and a loaded image starts the three-second timer;
            // returning false lets Glide still set the image and run the cross-fade.
            Glide.with(this).load(url).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    goMain();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    delay();
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().into(adimg)
                    .getSize(new SizeReadyCallback() {
                        @Override
                        public void onSizeReady(int width, int height) {
                            if (!adimg.isShown()) {
                                adimg.setVisibility(View.VISIBLE);
                                anim();
                            }
                        }
                    });
        }
    }

    /**
     * The Runnable is posted to the looper of the calling thread and calls goMain after 3000 ms.
     */
    private void delay() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                goMain();
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    /**
     * The push tag is set from the user id only for a logged-in user; finish() removes the splash,
     * so back does not return to it.
     */
    private void goMain() {
        if (User.getInstance().isLogin) {
            MainActivity.startActivity(SplashActivity.this);
            BaseApplication.setPushTag(User.getInstance().id+"");
        } else {
            LoginActivity.startActivity(SplashActivity.this);
        }
        finish();

    }

    /**
     * Alpha goes from 0 to 1 over 500 ms, and setFillAfter keeps the image fully opaque after the
     * animation ends.
     */
    private void anim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);//设置动画持续时间
        alphaAnimation.setFillAfter(true);
        adimg.startAnimation(alphaAnimation);
    }
}
