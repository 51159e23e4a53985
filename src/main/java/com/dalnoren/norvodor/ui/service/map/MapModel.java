/*
 * Fetches map points from the network API and switches the result to the main thread, so the
 * presenter can update the view directly.
 */
package com.dalnoren.norvodor.ui.service.map;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

/**
 * MVP 获取地点
 */

public class MapModel implements MapContracts.Model {
    @Override
    public Observable<ResponseData<MapPoiBean>> loadPointer(HashMap hashMap) {
        // The parameter map goes to getMapPoint as it is; the work runs on an IO thread and
        // results arrive on the main thread.
        return NetWorks.getInstance().getApi().getMapPoint(hashMap)
                .compose(RxSchedulers.<ResponseData<MapPoiBean>>applyIOToMainThreadSchedulers());
    }
}
