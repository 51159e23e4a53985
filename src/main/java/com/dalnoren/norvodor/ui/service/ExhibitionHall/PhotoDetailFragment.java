/*
 * Shows one zoomable image whose URL arrives in the fragment arguments. The view is built lazily.
 * Once it is built, a progress bar is shown and a 100 ms timer, switched onto the schedulers from
 * RxSchedulers, asks Glide to load the image into the PhotoView. The bar is hidden when the timer
 * ends or fails, and the timer subscription is cancelled on detach.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import uk.co.senab.photoview.PhotoView;

/**
 *  @描述:    图集内容Fragment
 */

public class PhotoDetailFragment extends LazyFragment{

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private Subscription subscription;

    public static final String PHOTO_DETAIL_IMGSRC ="photo_detail_imgsrc";

    /**
     * The URL is stored under PHOTO_DETAIL_IMGSRC, the key that the load step reads back.
     */
    public static PhotoDetailFragment newInstance(String imgUrl){
        Bundle bundle = new Bundle();
        bundle.putString(PHOTO_DETAIL_IMGSRC,imgUrl);
        PhotoDetailFragment fg = new PhotoDetailFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_news_photo_detail);
        ButterKnife.bind(this,getContentView());
        initView();

    }



    private void initView() {
        mProgressBar.setVisibility(View.VISIBLE);
        initPhotoView();
        // TODO: photoView的点击监听
        setPhotoViewClickEvent();

    }

    private void initPhotoView() {
        // The timer emits a single value and then completes, so onNext issues the Glide request
        // once and onCompleted follows straight after it.
        subscription = Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<Long>defaultSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        //数据填充完毕后再隐藏进度条
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The ALL strategy caches both the source and the decoded result on disk,
                        // and a failed load shows default_pic_rectangle.
                        Glide.with(getActivity())
                                .load(bundle.getString(PHOTO_DETAIL_IMGSRC))
                                .asBitmap()//强制位图格式
                                .format(DecodeFormat.PREFER_ARGB_8888)//高质量模式
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存
                                .error(R.drawable.default_pic_rectangle)
                                .into(mPhotoView);
                    }
                });

    }

    private void setPhotoViewClickEvent() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // subscription is null when the lazy view was never created, hence the check;
        // unsubscribing stops the timer callbacks from touching views after detach.
        if (subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
