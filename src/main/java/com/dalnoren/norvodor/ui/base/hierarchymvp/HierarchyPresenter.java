/*
 * Turns organisation-list responses into view calls for three levels. Each lookup subscribes to
 * the model stream and sends a code of 0 to the matching show method. Any other code goes to
 * onRequestError with the server message. All three share two terminal handlers that end the
 * view's request state.
 */
package com.dalnoren.norvodor.ui.base.hierarchymvp;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.utils.TDevice;

import rx.functions.Action0;
import rx.functions.Action1;

/*
 @Description 数据控制中心
 */
public class HierarchyPresenter extends HierarchyContracts.Presenter {



    /**
     * On a stream error, ends the view's request state first, then reports a connectivity message
     * if TDevice finds no network, otherwise a generic request-failure message.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable ) {
            mView.onRequestEnd();
            if (!TDevice.hasInternet()){
                mView.onRequestError("网络异常");
            }else {
                mView.onRequestError("请求出错");
            }

        }
    };

    /**
     * RxJava delivers either onError or onCompleted, never both, so onRequestEnd runs once per
     * request through one of these two handlers.
     */
    private Action0 completedAction = new Action0() {
        @Override
        public void call() {
            mView.onRequestEnd();
        }
    };

    @Override
    public void getCompany(String paraentId) {
        // Adding to mCompositeSubscription keeps this request with the presenter's others so they
        // can be unsubscribed together.
        mCompositeSubscription.add(mModel.getOrgList(paraentId)
                .subscribe(new Action1<ResponseData<OrgnizationBean>>() {
                    @Override
                    public void call(ResponseData<OrgnizationBean> responseData) {
                        if (responseData.code ==0){
                            // A successful but null or empty list becomes a no-data error instead
                            // of reaching showCompany.
                            if (responseData.data == null || responseData.data.isEmpty()){
                                mView.onRequestError("未查询到数据");
                                return;
                            }
                            mView.showCompany(responseData.data);
                        }else {
                            mView.onRequestError(responseData.msg);
                        }
                    }
                },errorAction,completedAction));
    }

    @Override
    public void getDepart(String parentId) {
        mCompositeSubscription.add(mModel.getOrgList(parentId)
                .subscribe(new Action1<ResponseData<OrgnizationBean>>() {
                    @Override
                    public void call(ResponseData<OrgnizationBean> responseData) {
                        if (responseData.code == 0){
                            if (responseData.data == null || responseData.data.isEmpty()){
                                mView.onRequestError("未查询到数据");
                                return;
                            }
                            mView.showDeparter(responseData.data);
                        }else {
                            mView.onRequestError(responseData.msg);
                        }
                    }
                },errorAction,completedAction));
    }

    @Override
    public void getStation(String stationId) {
        mCompositeSubscription.add(mModel.getOrgList(stationId)
        .subscribe(new Action1<ResponseData<OrgnizationBean>>() {
            @Override
            public void call(ResponseData<OrgnizationBean> responseData) {
                // Unlike the company and department lookups, a null or empty list at code 0 goes
                // straight to showStation, so the view must handle both.
                if (responseData.code == 0){
                    mView.showStation(responseData.data);
                }else {
                    mView.onRequestError(responseData.msg);
                }

            }
        },errorAction,completedAction));
    }
}
