/*
 * Runs the paper list request and turns its outcome into view callbacks. getRootPaperList
 * subscribes to the model's getHomePager and adds that subscription to mCompositeSubscription from
 * the base presenter. onStart reports the start, onCompleted and onError both end the loading
 * state, and onNext hands the list to the view.
 */
package com.dalnoren.norvodor.ui.news.paper;

import com.dalnoren.norvodor.entity.paper.old.PaperRoot;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.List;

import rx.Subscriber;

public class PaperListPresenter extends PaperListContract.Presenter {

    @Override
    void getPaperList() {

    }

    public void getRootPaperList() {
        mCompositeSubscription.add(mModel.getHomePager().subscribe(new Subscriber<List<PaperRoot.RootUserInfoBean.DataUserInfoBean>>() {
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
                // The error shown depends on connectivity: with no network the view gets
                // onInternetError, otherwise the throwable's message goes to onRequestError.
                if (!TDevice.hasInternet()) {
                    mView.onInternetError();
                } else {
                    mView.onRequestError(e.getMessage());
                }
            }

            // mView is cast to the paper-list View because only that interface declares
            // getPaperListSuccess.
            @Override
            public void onNext(List<PaperRoot.RootUserInfoBean.DataUserInfoBean> dataUserInfoBeen) {
                ((PaperListContract.View) mView).getPaperListSuccess(dataUserInfoBeen);
            }
        }));
    }
}
