/*
 * Requests a page of media accounts, sending page size and page number as string parameters, and
 * returns the observable with the project's IO-to-main-thread schedulers applied.
 */
package com.dalnoren.norvodor.ui.news.matrix;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

public class MatrixModel implements MatrixContracts.Model {

    @Override
    public Observable<ResponseData<WeMedia>> loadWeMedia(String pageSize, String pageNum) {
        HashMap<String, String> params = new HashMap<>();
        // Both values go as strings, e.g. "10" and "1".
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        return NetWorks.getInstance().getRequestData().getWeMedia(params)
                .compose(RxSchedulers.<ResponseData<WeMedia>>applyIOToMainThreadSchedulers());
    }
}
