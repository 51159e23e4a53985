/*
 * Declares a Retrofit service in which each method describes one POST call that returns an RxJava
 * 1 Observable. Through the RxJava call adapter, a request is made only when that Observable is
 * subscribed. Paths are relative to the base URL given to Retrofit. Almost all of them go to the
 * same informationController, where the query string names the action, so the action name is the
 * only thing that tells those endpoints apart. Each body is a HashMap serialized by the configured
 * converter. Lists come back in ResponseDataOld, single items and counts in ResponseModel, and the
 * questionnaire list in ResponseData.
 */
package com.dalnoren.norvodor.api;

import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.entity.news.ZanedUser;
import com.dalnoren.norvodor.entity.party.Count;
import com.dalnoren.norvodor.entity.party.Questionnaire;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Five methods (submitComment, addZan, cancleZan, addCollect and cancleCollect) take a token
 * String that Retrofit sends as the AUTH_TOKEN_HEADER request header; the rest declare no header
 * parameter. Bodies typed as a raw HashMap accept any key and value types, while the
 * HashMap<String, String> ones accept only string values. The path of addVoteReadNum starts with a
 * slash, which Retrofit resolves against the host root of the base URL rather than appending it to
 * the base URL's path, unlike every other path here.
 */
public interface PlayApi {

    /**
     * 新闻
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?newsOne")
    Observable<ResponseDataOld<News>> getNewsBanner(@Body HashMap hashMap);

    /**
     * 新闻
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?newsTwo")
    Observable<ResponseDataOld<News>> getNewsList(@Body HashMap hashMap);

    /**
     * 党建新闻
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?newsThree")
    Observable<ResponseDataOld<News>> getPartyNewsList(@Body HashMap hashMap);

    /**
     * 点赞数量
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?praised_count")
    Observable<ResponseModel<Count>> getPraiseCount(@Body HashMap hashMap);

    /**
     * 点赞列表
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?praiseList")
    Observable<ResponseDataOld<ZanedUser>> getPraisedUsersList(@Body HashMap hashMap);

    /**
     * 评论数量
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?comment_count")
    Observable<ResponseModel<Count>> getCommentCount(@Body HashMap hashMap);

    /**
     * 评论列表
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?commentReplyList")
    Observable<ResponseDataOld<NewsComment>> getNewsCommentList(@Body HashMap hashMap);

    /**
     * 添加评论
     *
     * @param token
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?commentReply")
    Observable<ResponseModel<User>> submitComment(@Header("AUTH_TOKEN_HEADER") String token,
                                                  @Body HashMap<String, String> hashMap);

    /**
     * 点赞
     *
     * @param token
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?praise")
    Observable<ResponseModel<User>> addZan(@Header("AUTH_TOKEN_HEADER") String token,
                                           @Body HashMap<String, String> hashMap);

    /**
     * 取消点赞
     *
     * @param token
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?deletePraise")
    Observable<ResponseModel<User>> cancleZan(@Header("AUTH_TOKEN_HEADER") String token,
                                              @Body HashMap<String, String> hashMap);

    /**
     * 收藏
     *
     * @param token
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?collection")
    Observable<ResponseModel<User>> addCollect(@Header("AUTH_TOKEN_HEADER") String token,
                                               @Body HashMap<String, String> hashMap);

    /**
     * 取消收藏
     *
     * @param token
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?deletecollection")
    Observable<ResponseModel<User>> cancleCollect(@Header("AUTH_TOKEN_HEADER") String token,
                                                  @Body HashMap<String, String> hashMap);

    /**
     * 我的投票列表
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?myVoteList")
    Observable<ResponseDataOld<Vote>> getMyVoteList(@Body HashMap hashMap);

    /**
     * vote列表
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?voteList")
    Observable<ResponseDataOld<Vote>> getVoteList(@Body HashMap hashMap);

    /**
     * vote详情
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?voteDetails")
    Observable<ResponseModel<Vote>> getVoteInfo(@Body HashMap hashMap);

    /**
     * 新闻详情
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?news_info")
    Observable<ResponseDataOld<News>> getNewsInfo(@Body HashMap hashMap);

    /**
     * vote参与投票
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/informationController.do?voteItem")
    Observable<ResponseModel<Entity>> addVote(@Body HashMap<String, String> hashMap);


    /**
     * 问卷列表
     *
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/partyGroupController.do?investigation")
    Observable<ResponseData<Questionnaire>> getQuestionnaireList(@Body HashMap hashMap);
    
    /**
     * 投票阅读数
     *
     * @param hashMap
     * @return
     */
    @POST("/vote_read_num")
    Observable<ResponseModel<Entity>> addVoteReadNum(@Body HashMap<String, String> hashMap);

}
