/*
 * Runs the station-detail requests through mModel and hands each result to mView. Each
 * subscription is added to mCompositeSubscription, and every call uses the same pattern: code 0
 * counts as success and forwards the data, and any other code shows the server's msg. The two
 * shared actions below handle transport failures and completion, so every request ends with
 * exactly one onRequestEnd call. getStuffs forwards data without checking it; the other four
 * methods first reject a null or empty list.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station.mp;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.station.StuffItem;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.HashMap;

import rx.functions.Action0;
import rx.functions.Action1;

public class StuffPresenter extends StuffContracts.Presenter {

    /**
     * Shared failure handler for all five requests. It ends the request, then picks its text by
     * connectivity: with no connection the user sees a network-error message, otherwise a generic
     * request-failed message. The server's msg is not available on this path.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mView.onRequestEnd();
            if (!TDevice.hasInternet()) {
                mView.onRequestError("网络异常");
            } else {
                mView.onRequestError("请求出错");
            }
        }
    };

    /**
     * In RxJava 1 a stream ends with either onError or onCompleted, never both. So each request
     * reaches onRequestEnd through exactly one of these two actions.
     */
    private Action0 completedAction = new Action0() {
        @Override
        public void call() {
            mView.onRequestEnd();
        }
    };

    @Override
    public void getStuffs(final boolean isrefresh, HashMap body) {
        // isrefresh is passed unchanged to showStuffs, so the view decides whether to replace or
        // append. Unlike the methods below, data is forwarded even if it is null or empty.
        mCompositeSubscription.add(mModel.getStuff(body)
                .subscribe(new Action1<ResponseData<StuffItem>>() {
                    @Override
                    public void call(ResponseData<StuffItem> stuffItemResponseData) {
                        if (stuffItemResponseData.code == 0) {
                            mView.showStuffs(isrefresh, stuffItemResponseData.data);
                        } else {
                            mView.onRequestError(stuffItemResponseData.msg);
                        }
                    }
                },errorAction,completedAction));
    }

    @Override
    public void getDepart(String id) {
        // getDepart and getStation send the same getOrgList query. They differ only in which view
        // method gets the list. A null or empty list produces the no-data message instead of a
        // callback.
        mCompositeSubscription.add(mModel.getOrgList(id).subscribe(companyEntityResponseData -> {
            if (companyEntityResponseData.code == 0) {
                if (companyEntityResponseData.data != null && !companyEntityResponseData.data.isEmpty()) {
                    mView.showDeparter(companyEntityResponseData.data);
                } else {
                    mView.onRequestError("未查询到数据");
                }
            } else {
                mView.onRequestError(companyEntityResponseData.msg);
            }
        }, errorAction, completedAction));
    }

    @Override
    public void getStation(String id) {
        mCompositeSubscription.add(mModel.getOrgList(id).subscribe(companyEntityResponseData -> {
            if (companyEntityResponseData.code == 0) {
                if (companyEntityResponseData.data != null && !companyEntityResponseData.data.isEmpty()) {
                    mView.showStation(companyEntityResponseData.data);
                } else {
                    mView.onRequestError("未查询到数据");
                }
            } else {
                mView.onRequestError(companyEntityResponseData.msg);
            }
        }, errorAction, completedAction));
    }

    @Override
    public void getccpDataList(String id) {
        // The ccp and tuan lists follow the same success, empty and error branches, but each uses
        // its own model call.
        mCompositeSubscription.add(mModel.getccpDataList(id).subscribe(companyEntityResponseData -> {
            if (companyEntityResponseData.code == 0) {
                if (companyEntityResponseData.data != null && !companyEntityResponseData.data.isEmpty()) {
                    mView.showccpData(companyEntityResponseData.data);
                } else {
                    mView.onRequestError("未查询到数据");
                }
            } else {
                mView.onRequestError(companyEntityResponseData.msg);
            }
        }, errorAction, completedAction));
    }

    @Override
    public void gettuanDataList(String id) {
        mCompositeSubscription.add(mModel.gettuanDataList(id).subscribe(companyEntityResponseData -> {
            if (companyEntityResponseData.code == 0) {
                if (companyEntityResponseData.data != null && !companyEntityResponseData.data.isEmpty()) {
                    mView.showtuanData(companyEntityResponseData.data);
                } else {
                    mView.onRequestError("未查询到数据");
                }
            } else {
                mView.onRequestError(companyEntityResponseData.msg);
            }
        }, errorAction, completedAction));
    }
}
