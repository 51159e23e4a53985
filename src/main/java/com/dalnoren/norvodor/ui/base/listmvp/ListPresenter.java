/*
 * Turns list requests from a screen into model calls and routes each reply back to the view. Each
 * public method passes its parameter map to a matching model call and subscribes with shared
 * callbacks. It adds the subscription to mCompositeSubscription, which every request shares. A
 * reply with code 0 sends its list to mView.showDataList along with the caller's refresh flag, and
 * any other code shows the reply's msg. Failures and completion both end the request on the view,
 * and only the station request also signals its start.
 */
package com.dalnoren.norvodor.ui.base.listmvp;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.station.StationItem;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.HashMap;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class ListPresenter extends ListContracts.Presenter{

    //请求失败的回调
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // The request is ended before any error is shown, so onRequestEnd runs whichever of
            // the two messages follows.
            mView.onRequestEnd();
            // Without a connection the view gets an internet error; with one, any throwable falls
            // through to the same fixed server-error message.
            if (!TDevice.hasInternet()) {
                mView.onInternetError();
            } else {
                mView.showError("服务器异常");
            }
        }
    };

    //请求完成的回调
    private Action0 completedAction = new Action0() {
        @Override
        public void call() {
            // RxJava ends a stream with either the error or the completion callback, never both,
            // so onRequestEnd normally runs once per request through one of these two actions.
            mView.onRequestEnd();
        }
    };

    @Override
    public void getMeetingList(boolean refresh,HashMap body) {
        // The lambda captures the refresh flag and hands it unchanged to showResult; unlike
        // getStatinList, these list methods never call onRequestStart.
        mCompositeSubscription.add(
        mModel.getMeetingList(body)
                .subscribe(response -> showResult(response, refresh), errorAction, completedAction));
    }

    @Override
    public void getMeetingFileList(boolean refresh, HashMap body) {
        mCompositeSubscription.add(
        mModel.getMeetingFileList(body)
                .subscribe(response -> showResult(response,refresh),errorAction,completedAction));
    }

    @Override
    public void getMeetingCheckList(boolean refresh, HashMap body) {
        mCompositeSubscription.add(
        mModel.getMeetingCheckList(body)
                .subscribe(response -> showResult(response,refresh),errorAction,completedAction));
    }

    @Override
    public void getMyCheckList(boolean refresh, HashMap body) {
        mCompositeSubscription.add(
        mModel.getMyCheckList(body)
                .subscribe(response -> showResult(response,refresh),errorAction,completedAction));
    }

    @Override
    public void getVoteList(boolean refresh, HashMap params) {
        mCompositeSubscription.add(
        mModel.getVoteList(params)
                .subscribe(response -> showResult(response,refresh),errorAction,completedAction));
    }

    @Override
    public void loadNewsList(boolean refresh, HashMap body) {
        mCompositeSubscription.add(
        mModel.getNewsList(body)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void loadPartyList(boolean refresh, HashMap body) {
        mCompositeSubscription.add(
        mModel.loadPartyList(body)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void loadNoticeList(boolean refresh, HashMap body) {
        mCompositeSubscription.add(
        mModel.loadNoticeList(body)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getQuestionList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
        mModel.loadQuestionList(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getSalveeList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
        mModel.loadSalveeList(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getHealthList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
        mModel.loadHealthStateList(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getHonour(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
        mModel.loadHonour(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getMyPostList(boolean refresh, HashMap param) {
        // Every call here keeps its Subscription in mCompositeSubscription, so they can be
        // released together with it.
        mCompositeSubscription.add(
        mModel.getMyPostList(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getFriendPostList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
        mModel.getFriendPostList(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getFriendsList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
        mModel.getFriendsList(param)
                .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    /**
     * Same pattern as above: the parameter map reaches the model untouched, and errors and
     * completion reuse the two shared actions, so a change to either action affects every list
     * here.
     */
    @Override
    public void getGreeningCard(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.getGreeningCard(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getMyVoteList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.getMyVoteList(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getNoticesList(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.getNoticesList(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getUnRegisterPeople(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.getUnRegisterPeople(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getUnCheckPeople(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.getUnCheckPeople(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void imgTextInfo(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.imgTextInfo(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void messageBoardInfo(boolean refresh, HashMap param) {
        mCompositeSubscription.add(
                mModel.messageBoardInfo(param)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getCadreList(boolean refresh, HashMap params) {
        mCompositeSubscription.add(
                mModel.getCadreList(params)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getExamList(boolean refresh, HashMap params) {
        mCompositeSubscription.add(
                mModel.getExamList(params)
                        .subscribe(response -> showResult(response, refresh),errorAction,completedAction));
    }

    @Override
    public void getStatinList(boolean refresh, HashMap param) {
        // A full Subscriber replaces the shared actions here so that the view is also told when
        // the request begins; its item type is fixed to ResponseData<StationItem>.
        mCompositeSubscription.add(
                mModel.getStatinList(param)
                        .subscribe(new Subscriber<ResponseData<StationItem>>() {
                    @Override
                    public void onStart() {
                        // RxJava calls onStart when subscribing, before any item arrives, so
                        // onRequestStart always comes before showResult for this request.
                        start();
                    }

                    @Override
                    public void onCompleted() {
                        // complete() does exactly what completedAction does, calling only
                        // onRequestEnd.
                        complete();
                    }

                    // A failure here is handed to errorAction, which ends the request and reports
                    // the error.
                    @Override
                    public void onError(Throwable e) {
                        errorAction.call(e);
                    }

                    @Override
                    public void onNext(ResponseData<StationItem> stationItemResponseData) {
                        // The static type ResponseData<StationItem> selects the ResponseData
                        // overload of showResult directly, without going through the Object
                        // dispatch.
                        showResult(stationItemResponseData, refresh);
                    }
                }));
    }


    private void showResult(ResponseData responseData, boolean refresh) {
        // Code 0 is the only success value. For example, a reply with code 0 and refresh true
        // passes its data and true to showDataList. A reply with code 1 or -1 only shows its msg,
        // and this presenter sends no list for it.
        if (responseData.code == 0 ) {
            mView.showDataList(responseData.data, refresh);
        } else {
            mView.showError(responseData.msg);
        }
    }


    private void showResult(ResponseDataOld responseData, boolean refresh){
        if(responseData.code == 0){
            // Old-style replies wrap the items one level deeper, so the list is taken from
            // data.list rather than from data itself.
            mView.showDataList(responseData.data.list,refresh);
        }else {
            mView.showError(responseData.msg);
        }
    }

    /**
     * Raw maps reach the model through an unchecked conversion, which erases the reply type, so
     * those replies are sorted here at run time.
     */
    private void showResult(Object responseData, boolean refresh) {
        // A ResponseData goes to its own overload, and any other reply is treated as a
        // ResponseDataOld. The casts let the compile-time overload choice pick the right handler
        // at run time.
        if (responseData instanceof ResponseData) {
            showResult((ResponseData) responseData, refresh);
        } else {
            showResult((ResponseDataOld) responseData, refresh);
        }
    }


    /**
     * Only getStatinList's onStart calls this, so the other requests never notify the view that
     * they started.
     */
    private void start() {
        mView.onRequestStart();
    }

    /**
     * Only getStatinList's onCompleted calls this; that request's error path ends through
     * errorAction instead, which also calls onRequestEnd.
     */
    private void complete() {
        mView.onRequestEnd();
    }
}
