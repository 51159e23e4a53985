/*
 * Implements the forum model by turning each request map into a call on the shared network client.
 * Each method composes the same scheduler transformer, so requests run on an IO thread and results
 * are delivered on the main thread for the presenter to touch the view directly. The model adds no
 * caching, retries or parsing of its own.
 */
package com.dalnoren.norvodor.ui.service.microbbs.forum;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.service.CommentBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.PraiseItemBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

public class ForumModel implements ForumContracts.Model{

    @Override
    public Observable<ResponseDataOld<ForumBean>> getFormDataList(HashMap map) {
        // The map goes to the endpoint unchanged; the composed transformer is what lets
        // subscribers update views without switching threads themselves.
        return NetWorks.getInstance().getRequestData()
                .getForumBean(map).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<ForumBean>> getFormDataBanner(HashMap map) {
        // This calls the same getForumBean endpoint as the list request, so only the contents of
        // the caller's map decide whether banner or list data comes back.
        return NetWorks.getInstance().getRequestData()
                .getForumBean(map).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<CommentBean>> getCommentList(HashMap map) {
        return NetWorks.getInstance().getRequestData()
                .getCommentBean(map).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<PraiseItemBean>> getPraisedList(HashMap map) {
        // Unlike the other three calls, this endpoint is wrapped in ResponseData rather than
        // ResponseDataOld, which changes how the presenter reads its payload.
        return NetWorks.getInstance().getRequestData()
                .getPraiseListData(map).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }
}
