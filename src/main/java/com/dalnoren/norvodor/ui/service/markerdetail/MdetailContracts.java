/*
 * Links the three roles of the map point detail screen. The Presenter takes a point id for each of
 * the four point kinds and turns it into a request. The Model issues that request with a HashMap
 * body and returns an Observable of a ResponseModel. The View receives the result as a plain
 * Object through showInfo. Position correction differs in that the caller builds the whole body.
 */
package com.dalnoren.norvodor.ui.service.markerdetail;

import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.station.BranchInfo;
import com.dalnoren.norvodor.entity.station.CommunityInfo;
import com.dalnoren.norvodor.entity.station.PatryInfo;
import com.dalnoren.norvodor.entity.station.StationInfo;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.HashMap;

import rx.Observable;

/**
 * 地图图标详情界面
 * View Presenter Module 契约类
 */

public interface MdetailContracts {
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getGasStationInfo(String fid);

        //社区
        public abstract void getCommunityInfo(String fid);

        //党委
        public abstract void getPartyBranchInfo(String fid);

        //二级公司
        public abstract void getBranchCompanyInfo(String fid);

        public abstract void locationCorrecting(HashMap body);
    }

    interface Model extends BaseModel {
        Observable<ResponseModel<StationInfo>> getGasStationInfo(HashMap body);
        Observable<ResponseModel<PatryInfo>> getPartyBranchInfo(HashMap body);
        Observable<ResponseModel<BranchInfo>> getBranchCompanyInfo(HashMap body);
        Observable<ResponseModel<CommunityInfo>> getCommunityInfo(HashMap body);
        Observable<ResponseModel<String>> locationCorrecting(HashMap body);
    }

    interface View extends BaseView {
        /**
         * The parameter is untyped so that one method serves station, community, party and branch
         * details; implementers must check its runtime type.
         */
        void showInfo(Object object);
    }
}
