/*
 * Defines the MVP contract for listing station staff, with two organisation lists beside it. The
 * view receives the staff page and both lists, the model exposes the matching observables, and the
 * presenter ties one model to one view through BasePresenter.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station.mp;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.station.StuffItem;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyContracts;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface StuffContracts {

    interface View extends HierarchyContracts.View {
        /**
         * The refresh flag tells the view whether to replace its list or append to it.
         */
        void showStuffs(boolean refresh, List stuffs);

        void showccpData(List ccpData);

        void showtuanData(List tuandata);
    }


    interface Model extends HierarchyContracts.Model {
        Observable<ResponseData<StuffItem>> getStuff(HashMap<String, String> body);

        Observable<ResponseData<OrgnizationBean>> getccpDataList(String station);

        Observable<ResponseData<OrgnizationBean>> gettuanDataList(String department);
    }

    /**
     * Fixes the presenter's model and view types to this contract's interfaces.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getStuffs(boolean refresh, HashMap body);

        public abstract void getDepart(String id);

        public abstract void getStation(String id);

        public abstract void getccpDataList(String station);

        public abstract void gettuanDataList(String department);
    }
}
