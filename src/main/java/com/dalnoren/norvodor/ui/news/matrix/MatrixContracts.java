/*
 * Declares the three roles of the matrix screen: a View that shows a list of strings, a Presenter
 * over Model and View that searches and loads WeMedia items, and a Model that loads a page of
 * WeMedia.
 */
package com.dalnoren.norvodor.ui.news.matrix;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.List;

import rx.Observable;

/**
 * description: 模块契约
 */
public interface MatrixContracts {


    interface View extends BaseView {
        void showResult(List<String> result);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void toSearch();

        abstract List<WeMedia> loadDefaultData();

    }

    interface Model extends BaseModel {
        /**
         * Page size and page number are passed as strings.
         */
        Observable<ResponseData<WeMedia>> loadWeMedia(String pageSize, String pageNum);

    }
}
