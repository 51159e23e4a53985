/*
 * Subscribes to the model's paper stream and relays its lifecycle to the view: onRequestStart
 * before loading, onRequestEnd on completion or error, and showPaper for each non-null result. The
 * subscription is added to mCompositeSubscription.
 */
package com.dalnoren.norvodor.ui.news.paper.page;

import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.utils.TDevice;

import rx.Subscriber;
import rx.Subscription;

public class PagePresenter extends PageContracts.Presenter{

    @Override
    void getData() {
        Subscription subscription = mModel.getData().subscribe(new Subscriber<FiguresPaper>() {

            @Override
            public void onStart() {
                super.onStart();
                mView.onRequestStart();
            }

            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestEnd();
                // Without a connection the view is told through onInternetError; any other failure
                // is only printed.
                if(!TDevice.hasInternet()){
                    mView.onInternetError();
                }else{
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(FiguresPaper FiguresPaper) {
                if (FiguresPaper != null) {
                    mView.showPaper(FiguresPaper);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }
}
