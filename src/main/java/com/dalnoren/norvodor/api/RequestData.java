/*
 * Declares a second Retrofit service of POST endpoints returning RxJava 1 Observables, grouped by
 * controller: the user list, payment, party dues and organisation queries, the micro-post feed
 * with its praise, comment and friend actions, service archives and uploads, party media, and mood
 * history. Most methods send a HashMap body serialized by the configured converter. The three
 * @Multipart methods send fixed fields as @Part values, and files or extra fields as a @PartMap of
 * RequestBody keyed by part name. Replies arrive in four envelope types plus one bare bean, so
 * each caller must unwrap exactly the type its method declares.
 */
package com.dalnoren.norvodor.api;

import com.dalnoren.norvodor.entity.IMUser;
import com.dalnoren.norvodor.entity.base.OtherTypeResponseData;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.party.DepartmentDetailEntity;
import com.dalnoren.norvodor.entity.party.FeesQueryEntity;
import com.dalnoren.norvodor.entity.party.MemberEntity;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.party.Party;
import com.dalnoren.norvodor.entity.party.PartyDepartEntity;
import com.dalnoren.norvodor.entity.party.PartyOrgEntity;
import com.dalnoren.norvodor.entity.service.CadreBean;
import com.dalnoren.norvodor.entity.service.CommentBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.HealthStateEntity;
import com.dalnoren.norvodor.entity.service.HonourEntity;
import com.dalnoren.norvodor.entity.service.PostBean;
import com.dalnoren.norvodor.entity.service.PraiseBean;
import com.dalnoren.norvodor.entity.service.PraiseItemBean;
import com.dalnoren.norvodor.entity.service.SalveeBean;
import com.dalnoren.norvodor.entity.station.EmotionRecordsBean;
import com.dalnoren.norvodor.entity.wxpay.FeesBean;
import com.dalnoren.norvodor.entity.wxpay.PrePayBean;
import com.dalnoren.norvodor.entity.wxpay.StandardBean;
import com.dalnoren.norvodor.ui.news.matrix.WeMedia;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Body maps are typed per method: the comment list, the praise check and the three friend calls
 * take HashMap<String, Integer>, so their values are serialized as numbers, and the other maps
 * take String values. getIMUser and getParty declare no parameters, so Retrofit sends their POST
 * with an empty body. No method in this interface declares a header parameter.
 */
public interface RequestData {

    /**
     * Retrofit attaches this fixed Cache-Control header, with max-age=360000 seconds, to every
     * getIMUser request. That is 100 hours, or a little over four days.
     */
    @Headers("Cache-Control: max-age=360000")
    @POST("norvodor_manage/partyUserController.do?allUser")
    Observable<OtherTypeResponseData<IMUser>> getIMUser();

    /**
     * The reply is parsed straight into PrePayBean rather than into an envelope type, so the
     * fields of the pay data are expected at the top level of the response body.
     */
    @POST("norvodor_manage/weixinPayController.do?topay")
    Observable<PrePayBean> getPrePayInfo(@Body HashMap<String, String> hashMap);

    /**
     * Declared with a raw ResponseModel, so no payload type is bound and callers work only with
     * the envelope's own fields.
     */
    @POST("norvodor_manage/weixinPayController.do?queryPayType")
    Observable<ResponseModel> confirPayStatus(@Body HashMap<String, String> hashMap);

    /**
     * Posts to the same membershipFee action as postParams below. This form reads the reply as a
     * raw ResponseModel, so callers choose between the two methods by the envelope they want to
     * read.
     */
    @POST("norvodor_manage/partyGroupController.do?membershipFee")
    Observable<ResponseModel> postFeeInfo(@Body HashMap<String, String> hashMap);

    /**
     * Same URL as postFeeInfo, but the reply is read as a raw ResponseData. The two methods differ
     * only in their declared reply type, so a change to this action's response affects both.
     */
    @POST("norvodor_manage/partyGroupController.do?membershipFee")
    Observable<ResponseData> postParams(@Body HashMap<String, String> hashMap);

    /**
     * Party member query; the reply is a ResponseData envelope whose items are read as
     * MemberEntity.
     */
    @POST("norvodor_manage/partyGroupController.do?partyMember")
    Observable<ResponseData<MemberEntity>> getMember(@Body HashMap<String, String> hashMap);

    /**
     * The timeQueryPartyMember action is also bound by getFees below. Here its reply items are
     * read as FeesBean, so FeesBean and FeesQueryEntity must both fit the one response this action
     * returns.
     */
    @POST("norvodor_manage/partyGroupController.do?timeQueryPartyMember")
    Observable<ResponseData<FeesBean>> getFeeList(@Body HashMap<String, String> hashMap);

    /**
     * Dues standard query, with its items read as StandardBean.
     */
    @POST("norvodor_manage/partyGroupController.do?partyStandard")
    Observable<ResponseData<StandardBean>> getStandardList(@Body HashMap<String, String> hashMap);

    /**
     * Organisation query for the partyOrgCompany action; its items are read as PartyOrgEntity.
     */
    @POST("norvodor_manage/partyGroupController.do?partyOrgCompany")
    Observable<ResponseData<PartyOrgEntity>> getPartyOrg(@Body HashMap<String, String> hashMap);

    /**
     * Department-level organisation query, returning PartyDepartEntity items inside ResponseData.
     */
    @POST("norvodor_manage/partyGroupController.do?partyOrgDepartment")
    Observable<ResponseData<PartyDepartEntity>> getPartyDepart(@Body HashMap<String, String> hashMap);

    /**
     * The partyBranch action, whose items are read as DepartmentDetailEntity.
     */
    @POST("norvodor_manage/partyGroupController.do?partyBranch")
    Observable<ResponseData<DepartmentDetailEntity>> getDepartDetail(@Body HashMap<String, String> hashMap);

    /**
     * Second binding of timeQueryPartyMember, this time to FeesQueryEntity items. getFeesCount
     * uses the same item type for the membershipStatistics action.
     */
    @POST("norvodor_manage/partyGroupController.do?timeQueryPartyMember")
    Observable<ResponseData<FeesQueryEntity>> getFees(@Body HashMap<String, String> hashMap);

    /**
     * 党费统计
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/partyGroupController.do?membershipStatistics")
    Observable<ResponseData<FeesQueryEntity>> getFeesCount(@Body HashMap<String, String> hashMap);

    /**
     * 查询党组织
     * @return
     */
    @POST("norvodor_manage/partyGroupController.do?queryCcpOrg")
    Observable<ResponseData<Party>> getParty();

//-------------------------------------微说-------------------------------------------------------

    /**
     * 微说列表
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?microShotDynamicList")
    Observable<ResponseDataOld<ForumBean>> getForumBean(@Body HashMap<String, String> hashMap);

    /**
     * 发布微说
     *
     * @return
     */
    @Multipart
    @POST("norvodor_manage/microShotController.do?microShotDynamicAdd")
    Observable<ResponseData<PostBean>> postMoments(@Part("category_id") String category_id,
                                                   @Part("user_id") int user_id,
                                                   @Part("type") int type,
                                                   @Part("content") String content,
                                                   @PartMap HashMap<String, RequestBody> hashmap);

    /**
     * 微说点赞列表
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?praiseList")
    Observable<ResponseData<PraiseItemBean>> getPraiseListData(@Body HashMap<String, String> hashMap);

    /**
     * 评论
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?commentList")
    Observable<ResponseDataOld<CommentBean>> getCommentBean(@Body HashMap<String, Integer> hashMap);

    /**
     * 发送回复
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?msgCommentReply")
    Observable<ResponseData<String>> postReply(@Body HashMap<String, String> hashMap);

    /**
     * 是否已经点赞
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?isPushPraise")
    Observable<ResponseModel<PraiseBean>> getPraiseBean(@Body HashMap<String, Integer> hashMap);

    /**
     * 组织列表（科-或-处）
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/partyGroupController.do?orgDataList")
    Observable<ResponseData<OrgnizationBean>> getOrgList(@Body HashMap<String, String> hashMap);

    /**
     * 组织列表（团）
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/partyGroupController.do?tuanDataList")
    Observable<ResponseData<OrgnizationBean>> tuanDataList(@Body HashMap<String, String> hashMap);

    /**
     * 组织列表（党）
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/partyGroupController.do?ccpDataList")
    Observable<ResponseData<OrgnizationBean>> ccpDataList(@Body HashMap<String, String> hashMap);

    /**
     * 侦测是否是好友
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?ifFriend")
    Observable<ResponseModel<Integer>> detectIsFriend(@Body HashMap<String, Integer> hashMap);

    /**
     * 加好友
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?addFriend")
    Observable<ResponseModel<Integer>> addFriend(@Body HashMap<String, Integer> hashMap);

    /**
     * 删除好友
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/microShotController.do?delFriend")
    Observable<ResponseModel<Integer>> deleteFriend(@Body HashMap<String, Integer> hashMap);

    // ====================Service server=======================================
    /**
     * 健康档案
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/serviceController.do?healthyArchives")
    Observable<ResponseData<HealthStateEntity>> getHealthState(@Body HashMap<String, String> hashMap);

    /**
     *  干部档案
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/serviceController.do?cadreArchives")
    Observable<ResponseData<CadreBean>> getCadreLlist(@Body HashMap<String, String> hashMap);

    /**
     * 荣誉证书
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/serviceController.do?queryCredentials")
    Observable<ResponseData<HonourEntity>> getHonor(@Body HashMap<String, String> hashMap);

    /**
     * 职业生涯
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/serviceController.do?stpArchives")
    Observable<ResponseData<SalveeBean>> getSalvee(@Body HashMap<String, String> hashMap);

    /**
     * 上传荣誉证书（图片）
     * @return
     */
    @Multipart
    @POST("norvodor_manage/serviceController.do?uploadCredentials")
    Observable<ResponseModel<String>> upLoadHonorPic(@Part("companyId") String companyId,
                                                     @Part("userId") String userId,
                                                     @Part("honorType") String honorType,
                                                     @Part("depict") String depict,
                                                     @Part("type") String type,
                                                     @PartMap HashMap<String, RequestBody> param);

    /**
     * 展览照片上传
     * @return
     */
    @Multipart
    @POST("norvodor_manage/serviceController.do?uploadPhoto")
    Observable<ResponseModel<String>> uploadExhibitionPic(@Part("displayId") String displayId,
                                                     @Part("userId") String userId,
                                                     @Part("depict") String depict,
                                                     @PartMap HashMap<String, RequestBody> param);

    /**
     * 党媒接口
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/partyMediaController.do?list")
    Observable<ResponseData<WeMedia>> getWeMedia(@Body HashMap<String, String> hashMap);

    //=================================心情=========================
    /**
     * 历史情绪
     * @param hashMap
     * @return
     */
    @POST("norvodor_manage/mapController.do?historyEmotion")
    Observable<ResponseModel<EmotionRecordsBean>> getEmotionRecords(@Body HashMap<String, String> hashMap);

}
