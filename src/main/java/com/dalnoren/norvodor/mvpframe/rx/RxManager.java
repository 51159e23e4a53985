package com.dalnoren.norvodor.mvpframe.rx;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's subscriptions; clear() unsubscribes them.
 */
public class RxManager {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void clear() {
        mSubscriptions.clear();
    }
}
