/*
 * Rx transformers that subscribe on the io scheduler and deliver on Android's main thread, applied
 * with compose().
 */
package com.dalnoren.norvodor.mvpframe.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on an io thread, results on the main thread.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> applyIOToMainThreadSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        // Same behaviour as applyIOToMainThreadSchedulers under a shorter name.
        return applyIOToMainThreadSchedulers();
    }
}
