/*
 * Fetches and updates the data behind a news detail screen: article info, the comment list, the
 * users who praised it, comment and praise counts, plus submitting a comment and adding or
 * cancelling a praise or a collect. Each method gets the shared API through
 * NetWorks.getInstance().getPlayApi() and calls one endpoint with the caller's parameter map, and
 * with the token for write calls. It then composes RxSchedulers.applyIOToMainThreadSchedulers()
 * onto the result. Only the praised-user list reshapes its response before returning; every other
 * method passes the response type through unchanged.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.entity.news.ZanedUser;
import com.dalnoren.norvodor.entity.party.Count;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class NewsDetailModel implements NewsDetailContracts.Model {

    @Override
    public Observable<ResponseDataOld<News>> loadNewsDetail(HashMap params) {
        return NetWorks.getInstance().getPlayApi().getNewsInfo(params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<NewsComment>> loadCommentList(HashMap params) {
        return NetWorks.getInstance().getPlayApi().getNewsCommentList(params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<List<NewsComment>> loadLoadZanList(HashMap params) {
        return NetWorks.getInstance().getPlayApi().getPraisedUsersList(params).
                map(zanedUserResponseDataOld -> {
                    List<NewsComment> comments = new ArrayList<NewsComment>();
                    // data is read without a check, so the response must carry a non-null data
                    // object.
                    List<ZanedUser> zanedUsers = zanedUserResponseDataOld.data.list;
                    if (zanedUsers != null && !zanedUsers.isEmpty()) {
                        for (int i = 0; i < zanedUsers.size(); i++) {
                            NewsComment comment = new NewsComment(zanedUsers.get(i).user, zanedUsers.get(i).add_time);
                            comment.dataType = 1;
                            comments.add(comment);
                        }
                    }
                    return comments;
                }).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    /**
     * The write calls (submit comment, add and cancel praise, add and cancel collect) take the
     * user token as its own argument beside the parameter map, and each emits a ResponseModel
     * typed with User.
     */
    @Override
    public Observable<ResponseModel<User>> submitComment(String token, HashMap params) {
        return NetWorks.getInstance().getPlayApi().submitComment(token, params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<User>> addZan(String token, HashMap params) {
        return NetWorks.getInstance().getPlayApi().addZan(token, params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<User>> cancelZan(String token, HashMap params) {
        return NetWorks.getInstance().getPlayApi().cancleZan(token, params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<User>> cancleCollect(String token, HashMap params) {
        return NetWorks.getInstance().getPlayApi().cancleCollect(token, params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<User>> addCollect(String token, HashMap params) {
        return NetWorks.getInstance().getPlayApi().addCollect(token, params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    /**
     * Both count queries emit a ResponseModel of Count; loadCommentCount and loadZanCount differ
     * only in the endpoint they call.
     */
    @Override
    public Observable<ResponseModel<Count>> loadCommentCount(HashMap params) {
        return NetWorks.getInstance().getPlayApi().getCommentCount(params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<Count>> loadZanCount(HashMap params) {
        return NetWorks.getInstance().getPlayApi().getPraiseCount(params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

}
