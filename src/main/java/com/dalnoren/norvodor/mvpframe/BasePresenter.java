/*
 * Base for presenters that hold a view, a model and Rx subscriptions. setVM must run before
 * onDestroy, because the CompositeSubscription is created only there.
 */
package com.dalnoren.norvodor.mvpframe;

import android.content.Context;

import com.dalnoren.norvodor.mvpframe.rx.RxManager;

import rx.subscriptions.CompositeSubscription;

/**
 * presenter基类
 */
public abstract class BasePresenter<M,V> {
    public Context context;
    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();
    public CompositeSubscription mCompositeSubscription;

    public void setVM(V v, M m){
        this.mView = v;
        this.mModel = m;
        this.mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Releases both subscription holders, clearing the RxManager first and then unsubscribing the
     * composite.
     */
    public void onDestroy() {
        mRxManager.clear();
        mCompositeSubscription.unsubscribe();
    }
}
