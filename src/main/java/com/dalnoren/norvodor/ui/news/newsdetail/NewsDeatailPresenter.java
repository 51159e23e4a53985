/*
 * Drives the news-detail screen's network calls. Each method hands its request map, plus a token
 * for user actions, to the inherited model. It subscribes an RxJava 1 Subscriber and turns the
 * result into calls on the inherited view. A response whose error_code is 0 counts as success; any
 * other code goes to the view's failure method, is shown as the server's message, or is only
 * logged. Transport errors pass through showIntenetError, and start, end and button-state
 * callbacks bracket each request so the view can restore itself whichever way the request ends.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.entity.party.Count;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Holds no state of its own; mModel and mView come from NewsDetailContracts.Presenter, so both
 * must be set before any load or action method is called.
 */
public class NewsDeatailPresenter extends NewsDetailContracts.Presenter {

    @Override
    void loadNewsDetail(HashMap body) {
        // onStart and both terminal callbacks bracket the request with onRequestStart and
        // onRequestEnd; RxJava 1 delivers only one of onCompleted or onError, so both of them call
        // onRequestEnd.
        mModel.loadNewsDetail(body).subscribe(new Subscriber<ResponseDataOld<News>>() {
            @Override
            public void onStart() {
                mView.onRequestStart();
            }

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
            public void onNext(ResponseDataOld<News> newsResponseData) {
                // Only the first item of data.list is shown, so a success response is expected to
                // carry at least one news record; a failure passes the server's msg to the view.
                if (newsResponseData.error_code == 0) {
                    mView.showNewsDetail(newsResponseData.data.list.get(0));
                } else {
                    mView.onRequestError(newsResponseData.msg);
                }
            }
        });
    }

    @Override
    void addCollection(String token,HashMap body) {
        mModel.addCollect(token,body).subscribe(new Subscriber<ResponseModel<User>>() {
            @Override
            public void onCompleted() {

            }

            // A transport error gives the view a fixed message, while a non-zero error_code passes
            // the server's description instead.
            @Override
            public void onError(Throwable e) {
                showIntenetError();
                mView.addConllectFail("接口异常");
            }

            @Override
            public void onNext(ResponseModel<User> userResponseModel) {
                if (userResponseModel.error_code == 0){
                    mView.addConllectSuccess();
                }else {
                    mView.addConllectFail(userResponseModel.description);
                }
            }
        });
    }

    @Override
    void cancleCollection(String token,HashMap body) {
        // Same handling as addCollection: a fixed message on a transport error, the server's
        // description on a non-zero error_code.
        mModel.cancleCollect(token,body).subscribe(new Subscriber<ResponseModel<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showIntenetError();
                mView.cancleConllectFail("接口异常");
            }

            @Override
            public void onNext(ResponseModel<User> userResponseModel) {
                if (userResponseModel.error_code == 0){
                    mView.cancleConllectSuccess();
                }else {
                    mView.cancleConllectFail(userResponseModel.description);
                }
            }
        });
    }

    @Override
    void addZan(String token,HashMap params) {
        // The zan button is re-enabled in both onCompleted and onError, because a subscription
        // ends with exactly one of them; onNext reports success or failure before that.
        mModel.addZan(token,params).subscribe(new Subscriber<ResponseModel<User>>() {
            @Override
            public void onCompleted() {
                mView.enableZan();
            }

            @Override
            public void onError(Throwable e) {
                showIntenetError();
                mView.addZanFail();
                mView.enableZan();
            }

            @Override
            public void onNext(ResponseModel<User> userResponseModel) {
                if (userResponseModel.error_code == 0){
                    mView.addZanSuccess();
                }else {
                    mView.addZanFail();
                }
            }
        });
    }

    @Override
    void cancelZan(String token,HashMap params) {
        mModel.cancelZan(token,params).subscribe(new Subscriber<ResponseModel<User>>() {
            @Override
            public void onStart() {
                // Disabling the button as the subscription starts keeps it from being pressed
                // again until the request ends and enableZan runs.
                super.onStart();
                mView.disableZan();
            }

            @Override
            public void onCompleted() {
                mView.enableZan();
            }

            @Override
            public void onError(Throwable e) {
                showIntenetError();
                mView.cancleZanFail();
                mView.enableZan();
            }

            @Override
            public void onNext(ResponseModel<User> userResponseModel) {
                if (userResponseModel.error_code == 0){
                    mView.cancleZanSuccess();
                }else {
                    mView.cancleZanFail();
                }

            }
        });
    }

    @Override
    void loadLoadZanList(HashMap params, final boolean isRefresh) {
        // isRefresh is final so the anonymous subscriber can read it, and it is handed unchanged
        // to the view together with the list.
        mModel.loadLoadZanList(params).subscribe(new Subscriber<List<NewsComment>>() {
            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestEnd();
                showIntenetError();
                // Unlike the other list loads, a failure here also calls showZanDataError so the
                // view can show an error state for this list.
                mView.showZanDataError();
            }

            @Override
            public void onNext(List<NewsComment> newsComments) {
                // The model yields a plain list here, so there is no error_code to check; every
                // emitted list goes straight to the view.
                mView.showZanDataList(newsComments,isRefresh);
            }

        });
    }

    @Override
    void loadCommentList(HashMap params, final boolean isRefresh) {
        mModel.loadCommentList(params).subscribe(new Subscriber<ResponseDataOld<NewsComment>>() {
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
                // On success, data.list is passed whole along with isRefresh; a non-zero code
                // shows the response's msg.
                if (newsCommentResponseDataOld.error_code == 0) {
                    mView.showCommentList(newsCommentResponseDataOld.data.list, isRefresh);
                } else {
                    mView.onRequestError(newsCommentResponseDataOld.msg);
                }
            }
        });
    }

    @Override
    void loadCommentCount(HashMap params) {
        mModel.loadCommentCount(params).subscribe(new Subscriber<ResponseModel<Count>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored and a non-zero error_code is only logged, so the displayed
            // comment count stays as it was when the request fails.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseModel<Count> countResponseModel) {
                if (countResponseModel.error_code == 0) {
                    mView.showCommentCount(countResponseModel.data.count);
                } else {
                    Logger.d(countResponseModel.description);
                }
            }
        });
    }

    /**
     * Shared by most error handlers. It calls onInternetError only when TDevice.hasInternet
     * reports no connection, so a failure on a connected device produces no internet message from
     * here.
     */
    private void showIntenetError() {
        if (!TDevice.hasInternet()) {
            mView.onInternetError();
        }
    }

    @Override
    void loadZanCount(HashMap params) {
        // Same handling as loadCommentCount, applied to the zan count: only a 0 error_code updates
        // the view.
        mModel.loadZanCount(params).subscribe(new Subscriber<ResponseModel<Count>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseModel<Count> countResponseModel) {
                if (countResponseModel.error_code == 0) {
                    mView.showZanCount(countResponseModel.data.count);
                } else {
                    Logger.d(countResponseModel.description);
                }
            }
        });
    }

    @Override
    void addComment(String token,HashMap params) {
        // The comment dialog is shown when the subscription starts and hidden by whichever
        // terminal event arrives; onError also reports failure, since onNext never ran.
        mModel.submitComment(token,params).subscribe(new Subscriber<ResponseModel<User>>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showAddCommantDialog();
            }

            @Override
            public void onCompleted() {
                mView.hideAddCommantDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideAddCommantDialog();
                mView.showAddCommantError();
            }

            @Override
            public void onNext(ResponseModel<User> userResponseModel) {
                // A 0 error_code counts as a posted comment; any other code shows the same error
                // as a transport failure.
                if(userResponseModel.error_code == 0){
                    mView.showAddCommantSuccess();
                }else{
                    mView.showAddCommantError();
                }
            }
        });
    }
}
