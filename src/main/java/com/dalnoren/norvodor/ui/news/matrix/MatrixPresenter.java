/*
 * Loads the default WeMedia list by sending a paged request through the shared NetWorks client and
 * copying the returned items into the weMediaList field.
 */
package com.dalnoren.norvodor.ui.news.matrix;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class MatrixPresenter extends MatrixContracts.Presenter {
    List<WeMedia> weMediaList;


    @Override
    void toSearch() {



    }

    /**
     * Returns the list at once; it is filled when the request answers.
     */
    @Override
    List<WeMedia> loadDefaultData() {
        weMediaList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // Asks for page 0 with 20 items per page; both values are sent as strings.
        params.put("pageSize", "20");
        params.put("pageNum", "0");
        // The composed schedulers send the request on an IO thread and deliver onNext on the main
        // thread, so items are added to the list on the UI thread.
        NetWorks.getInstance().getRequestData().getWeMedia(params).compose(RxSchedulers.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<ResponseData<WeMedia>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseData<WeMedia> weMediaResponseData) {
                // Appends every item of data in the order it was received.
                for(int i=0;i<weMediaResponseData.data.size();i++){
                    weMediaList.add(weMediaResponseData.data.get(i));
                }
            }
        });
        return weMediaList;
    }
}
