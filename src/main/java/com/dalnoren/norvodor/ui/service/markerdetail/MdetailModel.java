/*
 * Model for the map point detail screen: each method passes its body unchanged to the matching
 * call on the shared API client and applies the same scheduler transformer,
 * RxSchedulers.applyIOToMainThreadSchedulers, before returning the Observable.
 */
package com.dalnoren.norvodor.ui.service.markerdetail;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.station.BranchInfo;
import com.dalnoren.norvodor.entity.station.CommunityInfo;
import com.dalnoren.norvodor.entity.station.PatryInfo;
import com.dalnoren.norvodor.entity.station.StationInfo;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

/**
 * 地图图标详情界面
 */

public class MdetailModel implements MdetailContracts.Model {
    @Override
    public Observable<ResponseModel<StationInfo>> getGasStationInfo(HashMap body) {
        // Gas station details use the API's getStationInfo. The other methods map the same way,
        // except that getPartyBranchInfo calls getPartyInfo and getBranchCompanyInfo calls
        // getBranchInfo.
        return NetWorks.getInstance().getApi().getStationInfo(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<PatryInfo>> getPartyBranchInfo(HashMap body) {
        return NetWorks.getInstance().getApi().getPartyInfo(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<BranchInfo>> getBranchCompanyInfo(HashMap body) {
        return NetWorks.getInstance().getApi().getBranchInfo(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<CommunityInfo>> getCommunityInfo(HashMap body) {
        return NetWorks.getInstance().getApi().getCommunityInfo(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<String>> locationCorrecting(HashMap body) {
        // The correction body reaches the API exactly as the presenter received it.
        return NetWorks.getInstance().getApi().locationCorrecting(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }
}
