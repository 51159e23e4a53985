/*
 * Implements the staff model, where each method builds a network request and returns its
 * observable, scheduled for IO work with results delivered on the main thread. The staff list
 * takes the caller's map as it is, while both organisation lists wrap a single parent id into a
 * new map. The generic organisation list is handed to a HierarchyModel made once in the
 * constructor.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station.mp;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.station.StuffItem;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;

import java.util.HashMap;

import rx.Observable;

/**
 * 加油站职工
 */

public class StuffModel implements StuffContracts.Model {

    /**
     * It is created in the constructor and used only for getOrgList.
     */
    private HierarchyModel hierarchyModel;

    public StuffModel() {
        hierarchyModel = new HierarchyModel();
    }

    @Override
    public Observable<ResponseData<StuffItem>> getStuff(HashMap<String, String> body) {
        // The staff query goes through getApi, while both organisation lists go through
        // getRequestData.
        return NetWorks.getInstance().getApi()
                .getStuffList(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<OrgnizationBean>> getccpDataList(String departid) {
        HashMap<String, String> params = new HashMap<>();
        // Both organisation lists send the caller's id under the same key, "parentdepartid".
        params.put("parentdepartid", departid);
        return NetWorks.getInstance().getRequestData().ccpDataList(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<OrgnizationBean>> gettuanDataList(String departid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("parentdepartid", departid);
        return NetWorks.getInstance().getRequestData()
                .tuanDataList(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<OrgnizationBean>> getOrgList(String type) {
        // The result is passed on unchanged from the shared hierarchy model.
        return hierarchyModel.getOrgList(type);
    }
}
