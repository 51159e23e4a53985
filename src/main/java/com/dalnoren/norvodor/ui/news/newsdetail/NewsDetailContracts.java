/*
 * Declares the MVP contract for the news detail screen: the view callbacks, the Rx model calls and
 * the abstract presenters. NewsDetailActivity2 implements View and calls Presenter's load, add and
 * cancel methods. Results come back through View's paired success and failure callbacks. The list
 * callbacks live in CView, and the list queries live in Cmodel and in both presenters. SPresenter
 * drives only CView, so a view that implements just CView can load comment and praise lists.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.entity.party.Count;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 新闻详情
 */

public interface NewsDetailContracts {

    /**
     * Each collect and praise action has a success and a failure callback, and the counts arrive
     * as display strings.
     */
    interface View extends  CView{
        void showNewsDetail(News model);

        void showCommentCount(String count);

        void showZanCount(String count);

        void cancleConllectSuccess();

        void cancleConllectFail(String description);

        void addConllectSuccess();

        void addConllectFail(String description);

        void cancleZanSuccess();

        void cancleZanFail();

        void addZanSuccess();

        void addZanFail();

        void showAddCommantDialog();

        void hideAddCommantDialog();

        void showAddCommantError();

        void showAddCommantSuccess();

        void enableZan();

        void disableZan();
    }

    interface CView extends BaseView{
        void showCommentList(List list, boolean isRefresh);

        void showCommentLoadError();

        void showNewsInfoError();

        void showZanDataError();

        void showZanDataList(List list, boolean isRefresh);
    }

    /**
     * The comment list is wrapped in ResponseDataOld, while the praise list comes back as a plain
     * List.
     */
    interface Cmodel extends BaseModel{
        Observable<ResponseDataOld<NewsComment>> loadCommentList(HashMap params);

        Observable<List<NewsComment>> loadLoadZanList(HashMap params);
    }

    interface Model extends Cmodel{

        Observable<ResponseDataOld<News>> loadNewsDetail(HashMap params);

        Observable<ResponseModel<Count>> loadCommentCount(HashMap params);

        Observable<ResponseModel<Count>> loadZanCount(HashMap params);

        /**
         * NewsDetailActivity2 passes User.getInstance().phone as token for each of these calls.
         */
        Observable<ResponseModel<User>> cancleCollect(String token, HashMap nonComParams);

        Observable<ResponseModel<User>> addCollect(String token, HashMap nonComParams);

        Observable<ResponseModel<User>> cancelZan(String token, HashMap nonComParams);

        Observable<ResponseModel<User>> addZan(String token, HashMap nonComParams);

        Observable<ResponseModel<User>> submitComment(String token, HashMap nonComParams);
    }

    /**
     * The methods are package-private, so they can only be called and implemented from this
     * package.
     */
    abstract class Presenter extends BasePresenter<Model, View>{
        abstract void loadNewsDetail(HashMap params);

        abstract void loadCommentCount(HashMap countParms);

        abstract void loadZanCount(HashMap countParms);

        abstract void cancleCollection(String token, HashMap nonComParams);

        abstract void addCollection(String token, HashMap nonComParams);

        abstract void cancelZan(String token, HashMap nonComParams);

        abstract void addZan(String token, HashMap nonComParams);

        abstract void addComment(String token, HashMap nonComParams);

        abstract void loadCommentList(HashMap params, boolean isRefresh);

        abstract void loadLoadZanList(HashMap params, boolean isRefresh);
    }

    /**
     * Shares Model with Presenter but is bound to the narrower CView, so only the two list queries
     * are offered.
     */
    abstract class SPresenter extends BasePresenter<Model, CView>{
        abstract void loadCommentList(HashMap params, boolean isRefresh);

        abstract void loadLoadZanList(HashMap params, boolean isRefresh);
    }
}
