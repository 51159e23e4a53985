/*
 * Declares the MVP contract for the paper list: the Model supplies Observables of paper data, the
 * Presenter extends BasePresenter over this Model and View, and the View receives the filtered
 * list through getPaperListSuccess.
 */
package com.dalnoren.norvodor.ui.news.paper;

import com.dalnoren.norvodor.entity.paper.Root;
import com.dalnoren.norvodor.entity.paper.old.PaperRoot;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.List;

import rx.Observable;

public interface PaperListContract {

    //view
    interface View extends BaseView{
        void getPaperListSuccess(List<PaperRoot.RootUserInfoBean.DataUserInfoBean> result);
    }
    //Model
    interface Model extends BaseModel{
        Observable<Root> getPaperList();

        /**
         * Emits the list already filtered to the entries the View shows, not the raw response.
         */
        Observable<List<PaperRoot.RootUserInfoBean.DataUserInfoBean>> getHomePager();

    }
    //presenter
    abstract class Presenter extends BasePresenter<Model,View>{
        abstract void getPaperList();

    }
}
