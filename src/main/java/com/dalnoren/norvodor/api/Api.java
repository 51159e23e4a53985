/*
 * Declares the app's Retrofit endpoints, each a POST to one server controller, with the action
 * chosen by the query string. Each call returns an RxJava 1 Observable that runs the request only
 * when subscribed, and that reports a non-2xx reply through onError. Most calls send a HashMap as
 * the JSON body through the Gson converter that NetWorks installs. Replies come in one of three
 * wrappers: ResponseModel, ResponseData or ResponseDataOld. The multipart calls mix named parts
 * with a PartMap of file bodies. Paths beginning with "/" resolve against the host root and drop
 * any path on the base URL, while the rest are appended to the base.
 */
package com.dalnoren.norvodor.api;

import com.dalnoren.norvodor.entity.HeadImg;
import com.dalnoren.norvodor.entity.MeetingInfoBean;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.AttendBean;
import com.dalnoren.norvodor.entity.meeting.CheckBean;
import com.dalnoren.norvodor.entity.meeting.CheckStatisticBean;
import com.dalnoren.norvodor.entity.meeting.ContractsBean;
import com.dalnoren.norvodor.entity.meeting.FileBean;
import com.dalnoren.norvodor.entity.meeting.IsRegister;
import com.dalnoren.norvodor.entity.meeting.MeetingBean;
import com.dalnoren.norvodor.entity.meeting.MeetingFilePre;
import com.dalnoren.norvodor.entity.meeting.MetNoticeBean;
import com.dalnoren.norvodor.entity.meeting.MetPreBean;
import com.dalnoren.norvodor.entity.meeting.RegisterBean;
import com.dalnoren.norvodor.entity.meeting.SignPeopleBean;
import com.dalnoren.norvodor.entity.meeting.TravelSchedu;
import com.dalnoren.norvodor.entity.news.NoticeBean;
import com.dalnoren.norvodor.entity.other.AdBean;
import com.dalnoren.norvodor.entity.other.FriendBean;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.entity.service.Album;
import com.dalnoren.norvodor.entity.service.ExamBean;
import com.dalnoren.norvodor.entity.service.ForbiddBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.PhotoBean;
import com.dalnoren.norvodor.entity.station.BranchInfo;
import com.dalnoren.norvodor.entity.station.CardReceive;
import com.dalnoren.norvodor.entity.station.CommunityInfo;
import com.dalnoren.norvodor.entity.station.ExpenseBean;
import com.dalnoren.norvodor.entity.station.OilPlanSale;
import com.dalnoren.norvodor.entity.station.PatryInfo;
import com.dalnoren.norvodor.entity.station.PubliserBean;
import com.dalnoren.norvodor.entity.station.StationInfo;
import com.dalnoren.norvodor.entity.station.StationItem;
import com.dalnoren.norvodor.entity.station.StuffItem;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * @Description: 接口
 */
public interface Api {

    /**
     * 用户登录
     */
    @POST("norvodor_manage/partyUserController.do?loginByPhoneAndPwd")
    Observable<ResponseModel<User>> login(@Body HashMap<String, String> map);

    /**
     * Like login, takes a String-to-String map whose entries Gson writes as the fields of the JSON
     * request body, and expects a String payload inside ResponseModel.
     */
    @POST("norvodor_manage/partyUserController.do?updatePwdByPhone")
    Observable<ResponseModel<String>> updatePwd(@Body HashMap<String, String> map);

    /**
     * Sends its map as the JSON body, the same way as login and updatePwd. A reply with a non-2xx
     * status never reaches onNext: the RxJava adapter turns it into an HttpException.
     */
    @POST("norvodor_manage/partyUserController.do?registerByPhoneAndPwd")
    Observable<ResponseModel<String>> register(@Body HashMap<String, String> map);

    /**
     * The map becomes the JSON body. Besides that body, every request carries the timestamp, token
     * and sign headers that the NetWorks interceptor adds, so this call also sends whatever token
     * the current User holds.
     */
    @POST("norvodor_manage/partyUserController.do?sendSmsCode")
    Observable<ResponseModel<String>> getSmsCode(@Body HashMap<String, String> map);

    /**
     * Has no parameter, so Retrofit sends this POST with an empty body, and the AdBean payload
     * comes back wrapped in ResponseData.
     */
    @POST("norvodor_manage/meetingAdminController.do?splashScreen")
    Observable<ResponseData<AdBean>> getAd();

    /**
     * 查询当前会议
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingInfo")
    Observable<ResponseData<MeetingInfoBean>> meetingInfo(@Body HashMap params);

    /**
     * 会议列表
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingManage")
    Observable<ResponseData<MeetingBean>> getMeetingList(@Body HashMap params);

    /**
     * 会议资料
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingDatum")
    Observable<ResponseData<FileBean>> getMeetingFileList(@Body HashMap params);

    /**
     * 会议签到结果
     *
     * @return ResponseModel
     */
    @POST("norvodor_manage/meetingAdminController.do?resultQuery")
    Observable<ResponseModel<MeetingFilePre>> getMeetingPreStatu(@Body HashMap<String, String> params);

    /**
     * 获取会议预报到状态
     */
    @POST("norvodor_manage/meetingAdminController.do?whetherReport")
    Observable<ResponseModel<IsRegister>> getRegisterStatu(@Body HashMap params);

    /**
     * 会议联系人员
     */
    @POST("norvodor_manage/meetingAdminController.do?participantsList")
    Observable<ResponseData<ContractsBean>> getContracts(@Body HashMap params);

    /**
     * 所有人员列表
     */
    @POST("norvodor_manage/meetingAdminController.do?directories")
    Observable<ResponseData<AttendBean>> getAllAttendsList(@Body HashMap params);

    /**
     * 部门人员列表
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingBranch")
    Observable<ResponseModel<String>> getAttendDept(@Body HashMap params);

    /**
     * 获取报到情况
     */
    @POST("norvodor_manage/meetingAdminController.do?reportCount")
    Observable<ResponseModel<RegisterBean>> getRegisterInfo(@Body HashMap params);

    /**
     * 获取签到情况
     */
    @POST("norvodor_manage/meetingAdminController.do?signStatistics")
    Observable<ResponseModel<CheckStatisticBean>> getCheckStatisticsResult(@Body HashMap params);

    /**
     * 已报到人员列表
     */
    @POST("norvodor_manage/meetingAdminController.do?PersonnelList")
    Observable<ResponseData<AttendBean>> getRegisterPeople(@Body HashMap params);

    /**
     * 未报到人员列表
     */
    @POST("norvodor_manage/meetingAdminController.do?notReportList")
    Observable<ResponseData<AttendBean>> getUnRegisterPeople(@Body HashMap params);

    /**
     * 签到/退签人员列表
     */
    @POST("norvodor_manage/meetingAdminController.do?ifSignList")
    Observable<ResponseData<SignPeopleBean>> ifSignList(@Body HashMap params);

    /**
     * 指派
     */
    @POST("norvodor_manage/meetingAdminController.do?assignPeople")
    Observable<ResponseData<ContractsBean>> specifyOther(@Body HashMap params);

    /**
     * 获取公告
     */
    @POST("norvodor_manage/partyUserController.do?userNotice")
    Observable<ResponseData<NoticeBean>> getNotices(@Body HashMap params);

    /**
     * 获取会议公告列表
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingNotice")
    Observable<ResponseData<MetNoticeBean>> getMetNotices(@Body HashMap params);

    /**
     * 检测名单加黑
     */
    @POST("norvodor_manage/microShotController.do?ifGagUser")
    Observable<ResponseModel<Integer>> ifGagUser(@Body HashMap params);

    /**
     * 签到/退签
     */
    @POST("norvodor_manage/meetingAdminController.do?sign")
    Observable<ResponseModel<String>> check(@Body HashMap params);

    /**
     * 获取我的发帖
     */
    @POST("norvodor_manage/microShotController.do?myDynamicList")
    Observable<ResponseDataOld<ForumBean>> getMyPost(@Body HashMap params);

    /**
     * 获取朋友圈
     */
    @POST("norvodor_manage/microShotController.do?myfriendDynamicList")
    Observable<ResponseDataOld<ForumBean>> getFriendsPost(@Body HashMap params);

    /**
     * 删除贴子
     */
    @POST("norvodor_manage/microShotController.do?delMessage")
    Observable<ResponseModel<String>> delMessage(@Body HashMap params);

    /**
     * 禁言
     */
    @POST("norvodor_manage/microShotController.do?gagUser")
    Observable<ResponseModel<ForbiddBean>> gagUser(@Body HashMap params);

    /**
     * Uses a raw HashMap, so Gson writes each value by its runtime type: numbers stay numbers and
     * nested maps become nested JSON objects.
     */
    @POST("norvodor_manage/microShotController.do?sendGreetingCards")
    Observable<ResponseModel<String>> sendGreetCard(@Body HashMap params);

    /**
     * Same controller as the post and greeting-card calls, but its FriendBean payload comes back
     * in the ResponseData wrapper rather than ResponseDataOld.
     */
    @POST("norvodor_manage/microShotController.do?myfriendList")
    Observable<ResponseData<FriendBean>> getMyFriendList(@Body HashMap params);


    /**
     * Parsed into CardReceive items inside ResponseData; the map sent is serialized like every
     * other raw HashMap body here.
     */
    @POST("norvodor_manage/microShotController.do?mySendReceiveList")
    Observable<ResponseData<CardReceive>> getCardOfMine(@Body HashMap params);

    /**
     * 上传会议资料
     */
    @Multipart
    @POST("norvodor_manage/meetingAdminController.do?meetingPrepare")
    Observable<ResponseModel<String>> updateFile(@Part("meetingId") String meetingId, @PartMap HashMap<String, RequestBody> params);

    /**
     * 会议预签退
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingPre")
    Observable<ResponseData<MetPreBean>> meetingPre(@Body HashMap params);

    /**
     * 会议预签退提交
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingPreSub")
    Observable<ResponseModel<String>> meetingPreSub(@Body HashMap params);

    /**
     * 修改情绪
     */
    @POST("norvodor_manage/mapController.do?emotionUpdate")
    Observable<ResponseModel<String>> emotionUpdate(@Body HashMap params);

    /**
     * 考试列表
     */
    @POST("/norvodor_manage/examinationController.do?examList")
    Observable<ResponseData<ExamBean>> examList(@Body HashMap params);

    /**
     * 修改头像
     */
    @Multipart
    @POST("norvodor_manage/partyUserController.do?updateUserImg")
    Observable<ResponseModel<HeadImg>> updateUserImg(@Part("phone") String itcode, @PartMap HashMap<String, RequestBody> params);

    /**
     * 提交审核结果
     */
    @POST("norvodor_manage/meetingAdminController.do?prepareAuditing")
    Observable<ResponseModel<String>> postApprovalResult(@Body HashMap params);

    /**
     * 获取站点信息
     */
    @POST("norvodor_manage/mapController.do?allMap")
    Observable<ResponseData<MapPoiBean>> getMapPoint(@Body HashMap params);

    /**
     * 获取加油站员工列表
     */
    @POST("norvodor_manage/mapController.do?departmentNu")
    Observable<ResponseData<StuffItem>> getStuffList(@Body HashMap params);

    /**
     * 获取加油站列表
     */
    @POST("norvodor_manage/mapController.do?branchGasStationList")
    Observable<ResponseData<StationItem>> getStatinList(@Body HashMap params);

    /**
     * 获取指定加油站信息
     */
    @POST("norvodor_manage/mapController.do?specifyGasStation")
    Observable<ResponseModel<StationInfo>> getStationInfo(@Body HashMap params);

    /**
     * 获取支局信息
     */
    @POST("norvodor_manage/mapController.do?filialeInfo")
    Observable<ResponseModel<BranchInfo>> getBranchInfo(@Body HashMap params);

    /**
     * 获取联盟信息
     */
    @POST("norvodor_manage/mapController.do?leagueBranch")
    Observable<ResponseModel<CommunityInfo>> getCommunityInfo(@Body HashMap params);

    /**
     * 获取党组织信息
     */
    @POST("norvodor_manage/mapController.do?partyBranch")
    Observable<ResponseModel<PatryInfo>> getPartyInfo(@Body HashMap params);

    /**
     * 指点当前位置
     */
    @POST("/norvodor_manage/mapController.do?locationCorrecting")
    Observable<ResponseModel<String>> locationCorrecting(@Body HashMap params);

    /**
     * 修改员工的职别
     */
    @POST("norvodor_manage/mapController.do?employmentTypeUp")
    Observable<ResponseModel<String>> employmentTypeUp(@Body HashMap params);

    /**
     * 修改传真号
     */
    @POST("norvodor_manage/mapController.do?faxUp")
    Observable<ResponseModel<String>> faxUp(@Body HashMap params);

    /**
     * 修改费用情况
     */
    @POST("norvodor_manage/mapController.do?costUp")
    Observable<ResponseModel<String>> costUp(@Body HashMap params);

    /**
     * 查看费用
     */
    @POST("norvodor_manage/mapController.do?costOpen")
    Observable<ResponseData<ExpenseBean>> costOpen(@Body HashMap params);

    /**
     * 指标任务量
     */
    @POST("norvodor_manage/mapController.do?targetTask")
    Observable<ResponseModel<OilPlanSale>> getOilSales(@Body HashMap params);

    /**
     * 修改任务量
     */
    @POST("norvodor_manage/mapController.do?reviseTaskQuantity")
    Observable<ResponseModel<String>> modifyMonthData(@Body HashMap params);

    /**
     * 修改年度总量
     */
    @POST("norvodor_manage/mapController.do?reviseGeneralTask")
    Observable<ResponseModel<String>> modifyYearData(@Body HashMap params);

    /**
     * 修改情绪
     */
    @POST("norvodor_manage/mapController.do?emotionUpdate")
    Observable<ResponseModel<String>> modifyEmotion(@Body HashMap params);

    /**
     * 获取图文信息
     */
    @POST("norvodor_manage/mapController.do?imgTextInfo")
    Observable<ResponseDataOld<PubliserBean>> imgTextInfo(@Body HashMap params);

    /**
     * 添加图文信息
     */
    @Multipart
    @POST("norvodor_manage/mapController.do?imgTextInfoAdd")
    Observable<ResponseModel<String>> imgTextInfoAdd(@Part("gas_station_id") String gas_station_id, @Part("info_type") String info_type, @Part("content") String content, @Part("user_id") String user_id, @PartMap HashMap<String, RequestBody> params);

    /**
     * 留言板详情
     */
    @POST("norvodor_manage/mapController.do?messageBoardInfo")
    Observable<ResponseDataOld<PubliserBean>> messageBoardInfo(@Body HashMap params);

    /**
     * 进行回复
     */
    @POST("norvodor_manage/mapController.do?messageBoardReply")
    Observable<ResponseModel<String>> messageBoardReply(@Body HashMap params);
    /**
     * 新建相册
     */
    @Multipart
    @POST("norvodor_manage/serviceController.do?createAlbum")
    Observable<ResponseModel<String>> createAlbum(@Part("userId") String userId, @Part("companyId") String companyId, @Part("displayClassify") String displayClassify, @Part("depict") String depict, @PartMap HashMap<String, RequestBody> params);
    /**
     * 获取相册列表
     */
    @POST("norvodor_manage/serviceController.do?queryAlbum")
    Observable<ResponseData<Album>> getAlbum(@Body HashMap params);
    /**
     * 获取图片列表
     */
    @POST("norvodor_manage/serviceController.do?queryPicture")
    Observable<ResponseData<PhotoBean>> getPhotolist(@Body HashMap params);
    /**
     * 提交差旅信息
     */
    @POST("norvodor_manage/meetingAdminController.do?participantsTrip")
    Observable<ResponseModel<String>> postTransport(@Body HashMap params);

    /**
     * 提交差旅信息
     */
    @POST("norvodor_manage/meetingAdminController.do?assignPersonTrip")
    Observable<ResponseModel<String>> postTransport2(@Body HashMap params);

    /**
     * 获取个人差旅信息
     */
    @POST("norvodor_manage/meetingAdminController.do?personalTripQuery")
    Observable<ResponseModel<TravelSchedu>> queryMyTraveSchedu(@Body HashMap params);

    /**
     * 获取指派差旅信息
     */
    @POST("norvodor_manage/meetingAdminController.do?participantsTravelInquiries")
    Observable<ResponseData<TravelSchedu>> queryAllTraveSchedu(@Body HashMap params);

    /**
     * 获取个人签到记录
     */
    @POST("norvodor_manage/meetingAdminController.do?conferenceStaffSignList")
    Observable<ResponseData<CheckBean>> queryMyAtttendRecoder(@Body HashMap params);

    /**
     * 获取全体记录
     */
    @POST("norvodor_manage/meetingAdminController.do?signList")
    Observable<ResponseData<CheckBean>> queryAllCheckRecoder(@Body HashMap params);
    /**
     * 预报到
     */
    @POST("/norvodor_manage/meetingAdminController.do?report")
    Observable<ResponseModel<String>> preCheckIn(@Body HashMap params);

    /**
     * 创建会议
     */
    @POST("norvodor_manage/meetingAdminController.do?meetingAdd")
    Observable<ResponseModel<String>> createMeeting(@Body HashMap<String, String> params);
}
