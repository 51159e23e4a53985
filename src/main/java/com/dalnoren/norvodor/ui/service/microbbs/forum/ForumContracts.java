/*
 * Defines the model-view-presenter contract for the forum screens. The model turns a map of
 * request parameters into an RxJava observable of a server response. The presenter subscribes to
 * those observables and passes the unpacked lists to the view. Forum posts, banners, comments and
 * praise items all travel this way, and each request is described by an untyped HashMap that the
 * model forwards unchanged.
 */
package com.dalnoren.norvodor.ui.service.microbbs.forum;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.service.CommentBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.PraiseItemBean;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface ForumContracts {
    interface Model extends BaseModel {

        /**
         * Both forum methods return the same response type, so list and banner requests differ
         * only in the parameters the caller puts in the map.
         */
        Observable<ResponseDataOld<ForumBean>> getFormDataList(HashMap map);

        Observable<ResponseDataOld<ForumBean>> getFormDataBanner(HashMap map);

        Observable<ResponseDataOld<CommentBean>> getCommentList(HashMap map);

        Observable<ResponseData<PraiseItemBean>> getPraisedList(HashMap map);
    }

    interface View extends BaseView {

        /**
         * The list is untyped because forum posts, comments and praise items all arrive through
         * this one method; isRefresh is passed through exactly as the presenter received it.
         */
        void showDataList(List TModels, boolean isRefresh);

        void showDataBanner(List TModels);

        void showError(String msg);

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void getForumDataList(boolean isRefresh, HashMap map);

        public abstract void getForumDataBanner(HashMap map);

        public abstract void getCommentsData(boolean isRefresh, HashMap map);

        public abstract void getPraisedListData(boolean isRefresh, HashMap map);

    }
}
