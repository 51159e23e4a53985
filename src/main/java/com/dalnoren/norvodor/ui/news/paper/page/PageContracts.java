/*
 * Ties the paper page screen together as model, view and presenter: the model returns an
 * Observable of FiguresPaper, the presenter's getData requests it, and the view receives it
 * through showPaper.
 */
package com.dalnoren.norvodor.ui.news.paper.page;

import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import rx.Observable;

public interface PageContracts {

    interface Model extends BaseModel{
        Observable<FiguresPaper> getData();
    }

    interface View extends BaseView {
        void showPaper(FiguresPaper datas);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getData();
    }
}
