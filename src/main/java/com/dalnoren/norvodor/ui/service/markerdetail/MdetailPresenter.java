/*
 * Presenter for the map point detail screen. The four detail loaders each put the id into a map
 * under the key "id", subscribe to the model's request and add the subscription to
 * mCompositeSubscription. They share start, handleError and showData, so loading, errors and
 * results reach the view the same way. locationCorrecting passes the caller's map straight to the
 * model and shows the server's message.
 */
package com.dalnoren.norvodor.ui.service.markerdetail;

import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.station.BranchInfo;
import com.dalnoren.norvodor.entity.station.CommunityInfo;
import com.dalnoren.norvodor.entity.station.PatryInfo;
import com.dalnoren.norvodor.entity.station.StationInfo;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 地图图标详情界面
 */

public class MdetailPresenter extends MdetailContracts.Presenter {
    //加油站
    @Override
    public void getGasStationInfo(String fid) {
        // The body holds the single key "id"; a null fid is stored as it is, because HashMap
        // accepts null values.
        HashMap map = new HashMap<>();
        map.put("id", fid);
        mCompositeSubscription.add(mModel.getGasStationInfo(map)
                .subscribe(new Subscriber<ResponseModel<StationInfo>>() {
                    @Override
                    public void onStart() {
                        start();
                    }

                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();
                    }

                    // After an error, onCompleted is never called, so handleError must end the
                    // loading state itself.
                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(ResponseModel<StationInfo> stationInfoResponseModel) {
                        showData(stationInfoResponseModel);
                    }
                }));
    }

    //社区
    @Override
    public void getCommunityInfo(String id) {
        HashMap map = new HashMap<>();
        map.put("id", id);
        mCompositeSubscription.add(mModel.getCommunityInfo(map)
                .subscribe(new Subscriber<ResponseModel<CommunityInfo>>() {
                    @Override
                    public void onStart() {
                        start();
                    }

                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(ResponseModel<CommunityInfo> communityInfoResponseModel) {
                        showData(communityInfoResponseModel);
                    }
                }));
    }

    //党委
    @Override
    public void getPartyBranchInfo(String id) {
        HashMap map = new HashMap<>();
        map.put("id", id);
        mCompositeSubscription.add(mModel.getPartyBranchInfo(map)
                .subscribe(new Subscriber<ResponseModel<PatryInfo>>() {
                    @Override
                    public void onStart() {
                        start();
                    }

                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(ResponseModel<PatryInfo> patryInfoResponseModel) {
                        showData(patryInfoResponseModel);
                    }
                }));
    }

    //二级单位
    @Override
    public void getBranchCompanyInfo(String id) {
        HashMap map = new HashMap<>();
        map.put("id", id);
        mCompositeSubscription.add(mModel.getBranchCompanyInfo(map)
                .subscribe(new Subscriber<ResponseModel<BranchInfo>>() {
                    @Override
                    public void onStart() {
                        start();
                    }

                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(ResponseModel<BranchInfo> branchInfoResponseModel) {
                        showData(branchInfoResponseModel);
                    }
                }));
    }

    //纠正位置
    @Override
    public void locationCorrecting(HashMap map) {
        // Unlike the loaders, this call has no onStart, so no loading indicator is shown before
        // the request.
        mModel.locationCorrecting(map)
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onCompleted() {
                        mView.onRequestEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(ResponseModel<String> responseModel) {
                        // Every response, whether it succeeds or not, shows its msg through
                        // onRequestError, which the base activity displays as a toast.
                        mView.onRequestError(responseModel.msg);
                    }
                });
    }

    private void start() {
        mView.onRequestStart();
    }

    /**
     * Prints the stack trace, ends the loading state, then shows a fixed message; the throwable's
     * own text never reaches the user.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        mView.onRequestEnd();
        mView.onRequestError("请求异常");
    }

    /**
     * Takes a raw ResponseModel so that all four result types share one path. A code of 0 sends
     * data to showInfo, for example a StationInfo after getGasStationInfo; any other code sends
     * msg to onRequestError. A response with code 0 and null data still goes to showInfo.
     */
    private void showData(ResponseModel responseModel) {
        if (responseModel.code == 0) {
            mView.showInfo(responseModel.data);
        } else {
            mView.onRequestError(responseModel.msg);
        }
    }
}
