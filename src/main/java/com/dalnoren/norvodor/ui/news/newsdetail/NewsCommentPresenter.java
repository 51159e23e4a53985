/*
 * Runs the like-list and comment-list requests for the view and passes each result to it, adding
 * every subscription to the shared composite so they can be cancelled together. Both requests call
 * onRequestEnd whether they finish or fail. After a failure, a network error is reported only when
 * the device has no connection. The like list is passed on as a plain list. The comment response
 * is unwrapped and shown only when its error_code is 0, and otherwise the view's comment-error
 * callback runs.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class NewsCommentPresenter extends NewsDetailContracts.SPresenter {

    @Override
    void loadLoadZanList(HashMap zanParams, boolean isRefresh) {
        mCompositeSubscription.add(mModel.loadLoadZanList(zanParams).subscribe(new Subscriber<List<NewsComment>>() {
            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestEnd();
                showIntenetError();
                mView.showZanDataError();
            }

            @Override
            public void onNext(List<NewsComment> newsComments) {
                mView.showZanDataList(newsComments, isRefresh);
            }
        }));
    }

    @Override
    void loadCommentList(HashMap params, boolean isRefresh) {
        mCompositeSubscription.add(mModel.loadCommentList(params).subscribe(new Subscriber<ResponseDataOld<NewsComment>>() {
            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestEnd();
                showIntenetError();
            }

            @Override
            public void onNext(ResponseDataOld<NewsComment> newsCommentResponseDataOld) {
                if (newsCommentResponseDataOld.error_code == 0) {
                    mView.showCommentList(newsCommentResponseDataOld.data.list, isRefresh);
                }else {
                    mView.showCommentLoadError();
                }

            }
        }));
    }

    private void showIntenetError() {
        // Failures while the device is online do not reach onInternetError. The like request still
        // reports them through showZanDataError, while a failed comment request shows nothing
        // further.
        if (!TDevice.hasInternet()) {
            mView.onInternetError();
        }

    }
}
