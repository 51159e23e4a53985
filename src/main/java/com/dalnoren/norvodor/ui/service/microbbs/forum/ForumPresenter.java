/*
 * Drives the forum, comment and praise lists by subscribing to the model's observables and
 * forwarding successful payloads to the view. Every subscription shares one error handler and one
 * completion handler, so the view's request-end callback fires whichever way a request finishes. A
 * response counts as successful only when its code is 0; other codes reach neither the list
 * callbacks nor the error handler. Subscriptions are added to the composite subscription inherited
 * from the base presenter.
 */
package com.dalnoren.norvodor.ui.service.microbbs.forum;

import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.HashMap;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ForumPresenter extends ForumContracts.Presenter {
    /**
     * Runs when a request fails. It ends the loading state first, then uses the device's
     * connectivity to choose between the view's offline handler and a generic server-error
     * message.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mView.onRequestEnd();
            if(!TDevice.hasInternet()){
                mView.onInternetError();
            }else {
                mView.showError("服务器异常");
            }
        }
    };
    /**
     * On normal completion this only ends the loading state, since the data was already delivered
     * in onNext.
     */
    private Action0 completedAction = new Action0() {
        @Override
        public void call() {
            mView.onRequestEnd();
        }
    };

    @Override
    public void getForumDataList(boolean isRefresh, HashMap map) {
        // The subscription is added to the composite held by the base presenter, so it is tracked
        // there rather than kept by this method.
        mCompositeSubscription.add(
        mModel.getFormDataList(map)
                .map(new Func1<ResponseDataOld<ForumBean>, ResponseDataOld<ForumBean>>(){
                    @Override
                    public ResponseDataOld<ForumBean> call(ResponseDataOld<ForumBean> responseData) {
                        // tag each item with the category it was requested for
                        if(responseData.code == 0) {
                            for(ForumBean temp : responseData.data.list) {
                                // The category is read back from the request map; if the caller
                                // left out "category_id", every item is tagged with null.
                                temp.setCategory_id((String) map.get("category_id"));
                            }
                        }
                        return responseData;
                    }
                })
                .subscribe(listResponseData -> {
                    // A non-zero code is dropped here without calling showError, and
                    // completedAction still ends the loading state, so the view just stops loading
                    // with no new data.
                    if(listResponseData.code == 0){
                        mView.showDataList(listResponseData.data.list, isRefresh);
                    }
                }, errorAction, completedAction));
    }

    @Override
    public void getForumDataBanner(HashMap map) {
        mCompositeSubscription.add(
        mModel.getFormDataBanner(map)
                .subscribe(listResponseData -> {
                    if(listResponseData.code == 0){
                        mView.showDataBanner(listResponseData.data.list);
                    }
                }, errorAction, completedAction));
    }

    @Override
    public void getCommentsData(boolean isRefresh, HashMap map) {
        mCompositeSubscription.add(
        mModel.getCommentList(map)
                .subscribe(responseData -> {
                    if(responseData.code == 0){
                        mView.showDataList(responseData.data.list, isRefresh);
                    }
                }, errorAction, completedAction));
    }

    @Override
    public void getPraisedListData(boolean isRefresh, HashMap map) {
        mCompositeSubscription.add(
        mModel.getPraisedList(map)
                .subscribe(responseData -> {
                    if(responseData.code == 0){
                        // This response's data is already the list, whereas the other responses
                        // hold it in data.list.
                        mView.showDataList(responseData.data, isRefresh);
                    }
                }, errorAction, completedAction));
    }
}
