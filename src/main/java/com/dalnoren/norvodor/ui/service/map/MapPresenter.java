/*
 * Presenter that loads map points for the map screen: it subscribes to the model's request, keeps
 * the subscription in mCompositeSubscription and passes each result to the view.
 */
package com.dalnoren.norvodor.ui.service.map;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.other.MapPoiBean;

import java.util.HashMap;

import rx.Subscriber;

public class MapPresenter extends MapContracts.Presenter {

    @Override
    void loadPointer(HashMap params, final boolean isSearch) {
        mCompositeSubscription.add(mModel.loadPointer(params).subscribe(new Subscriber<ResponseData<MapPoiBean>>() {
            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestError("异常");
            }

            @Override
            public void onNext(ResponseData<MapPoiBean> mapPoiBeanResponseData) {
                // A code of 0 means success, and the data goes to showPointer with isSearch passed
                // through unchanged; any other code shows the server's msg, and a failed stream
                // goes to onError instead.
                if (mapPoiBeanResponseData.code == 0) {
                    mView.showPointer(mapPoiBeanResponseData.data, isSearch);
                } else {
                    mView.onRequestError(mapPoiBeanResponseData.msg);
                }
            }
        }));
    }
}
