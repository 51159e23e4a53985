/*
 * Declares the view, model and presenter roles for loading map points, with the presenter typed
 * over the other two. The isSearch flag handed to the presenter comes back to the view so it can
 * tell search results from the initial load.
 */
package com.dalnoren.norvodor.ui.service.map;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface MapContracts {

    interface View extends BaseView{
        void showPointer(List data,boolean isSearch);
    }

    interface Model extends BaseModel{
        /**
         * The map holds the request parameters as built by the caller, for example mapType and
         * searchPara.
         */
        Observable<ResponseData<MapPoiBean>> loadPointer(HashMap hashMap);
    }

    abstract class Presenter extends BasePresenter<MapContracts.Model,MapContracts.View>{
        abstract void loadPointer(HashMap hashMap,boolean isSearch);
    }
}
