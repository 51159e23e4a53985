/*
 * Defines the presenter, model and view roles for a level-by-level organisation lookup: the
 * presenter's three lookups all share the single model call, keyed by a parent id, and each
 * level's result goes to its own view method.
 */
package com.dalnoren.norvodor.ui.base.hierarchymvp;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.List;

import rx.Observable;

public interface HierarchyContracts {

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract  void getCompany(String paraentId);
        public abstract void getDepart(String  parentId);
        public abstract  void getStation(String stationId);
    }

    interface Model extends BaseModel {
        Observable<ResponseData<OrgnizationBean>> getOrgList(String parentId);
    }


    interface View extends BaseView {
        /**
         * Lists arrive untyped, so the view casts their elements itself.
         */
        void showCompany(List list);
        void showDeparter(List list);
        void showStation(List list);
    }
}
