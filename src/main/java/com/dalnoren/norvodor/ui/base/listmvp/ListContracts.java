/*
 * Declares the contract for the app's list screens, covering news, notices, forum posts, votes,
 * meetings, exams and similar items. Each presenter method takes a refresh flag and a map of
 * request parameters. The model side takes only the map and returns an Rx stream of a typed
 * response envelope. All results reach the view through one list method, showDataList with an
 * isClear flag, and one error method.
 */
package com.dalnoren.norvodor.ui.base.listmvp;

import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.meeting.AttendBean;
import com.dalnoren.norvodor.entity.meeting.CheckBean;
import com.dalnoren.norvodor.entity.meeting.FileBean;
import com.dalnoren.norvodor.entity.meeting.MeetingBean;
import com.dalnoren.norvodor.entity.meeting.MetNoticeBean;
import com.dalnoren.norvodor.entity.meeting.SignPeopleBean;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.news.NoticeBean;
import com.dalnoren.norvodor.entity.other.FriendBean;
import com.dalnoren.norvodor.entity.party.Questionnaire;
import com.dalnoren.norvodor.entity.service.CadreBean;
import com.dalnoren.norvodor.entity.service.ExamBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.HealthStateEntity;
import com.dalnoren.norvodor.entity.service.HonourEntity;
import com.dalnoren.norvodor.entity.service.SalveeBean;
import com.dalnoren.norvodor.entity.station.CardReceive;
import com.dalnoren.norvodor.entity.station.PubliserBean;
import com.dalnoren.norvodor.entity.station.StationItem;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface ListContracts {

    /**
     * The isRefresh flag exists only at the presenter level and no model method takes it, so any
     * paging or clearing decision has to be made in the presenter before the map is passed down.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Presenter and model names differ for some lists: loadNewsList lines up with getNewsList,
         * and getHonour, getHealthList, getSalveeList and getQuestionList line up with loadHonour,
         * loadHealthStateList, loadSalveeList and loadQuestionList.
         */
        public abstract void loadNewsList(boolean isRefresh,HashMap<String,String> param);
        public abstract void loadPartyList(boolean isRefresh,HashMap<String,String> param);
        public abstract void loadNoticeList(boolean isRefresh,HashMap<String,String> param);//获取信息公告列表
        public abstract void getMyPostList(boolean isRefresh, HashMap<String,String> param);//获取我发起的活动
        public abstract void getFriendsList(boolean isRefresh, HashMap<String,String> param);
        public abstract void getFriendPostList(boolean isRefresh, HashMap<String,String> param);
        public abstract void getVoteList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getMyVoteList(boolean isRefresh,HashMap<String,String> param);
        public abstract void messageBoardInfo(boolean isRefresh,HashMap<String,String> param);
        public abstract void imgTextInfo(boolean isRefresh,HashMap<String,String> param);
        public abstract void getHonour(boolean isRefresh,HashMap<String,String> param);
        public abstract void getHealthList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getSalveeList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getCadreList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getQuestionList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getExamList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getStatinList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getUnCheckPeople(boolean isRefresh,HashMap<String,String> param);
        public abstract void getNoticesList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getMeetingList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getMeetingFileList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getUnRegisterPeople(boolean isRefresh,HashMap<String,String> param);
        public abstract void getMyCheckList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getMeetingCheckList(boolean isRefresh,HashMap<String,String> param);
        public abstract void getGreeningCard(boolean isRefresh,HashMap<String,String> param);
    }


    /**
     * Methods return one of two envelope types. News, ForumBean, Vote and PubliserBean lists come
     * as ResponseDataOld and the rest as ResponseData, so each must be read through its own type.
     */
    interface Model extends BaseModel {

        /**
         * News is returned by both getNewsList and loadPartyList, so both feeds share one item
         * type.
         */
        Observable<ResponseDataOld<News>> getNewsList(HashMap<String,String> paramGeTab);
        Observable<ResponseDataOld<News>> loadPartyList(HashMap<String,String> paramGeTab);
        //获取信息公告
        Observable<ResponseData<NoticeBean>> loadNoticeList(HashMap<String,String> paramGeTab);
        //我发起的活动
        Observable<ResponseDataOld<ForumBean>> getMyPostList(HashMap<String,String> params);
        //好友
        Observable<ResponseData<FriendBean>> getFriendsList(HashMap<String,String> params);
        /**
         * Friend posts share ForumBean with getMyPostList. The next two pairs likewise share an
         * item type: getVoteList with getMyVoteList, and messageBoardInfo with imgTextInfo.
         */
        Observable<ResponseDataOld<ForumBean>> getFriendPostList(HashMap<String, String> params);
        Observable<ResponseDataOld<Vote>> getVoteList(HashMap<String, String> params);
        Observable<ResponseDataOld<Vote>> getMyVoteList(HashMap<String, String> params);
        Observable<ResponseDataOld<PubliserBean>> messageBoardInfo(HashMap<String, String> params);
        Observable<ResponseDataOld<PubliserBean>> imgTextInfo(HashMap<String, String> params);
        /**
         * From here to the end of the interface every method uses the ResponseData envelope.
         */
        Observable<ResponseData<HonourEntity>> loadHonour(HashMap<String, String> params);
        Observable<ResponseData<HealthStateEntity>> loadHealthStateList(HashMap<String, String> params);
        Observable<ResponseData<SalveeBean>> loadSalveeList(HashMap<String, String> param);
        Observable<ResponseData<CadreBean>>  getCadreList(HashMap<String, String> params);
        Observable<ResponseData<Questionnaire>>   loadQuestionList(HashMap<String, String> params);
        Observable<ResponseData<ExamBean>> getExamList(HashMap<String, String> params);
        Observable<ResponseData<StationItem>> getStatinList(HashMap<String, String> params);
        Observable<ResponseData<SignPeopleBean>> getUnCheckPeople(HashMap<String, String> params);
        Observable<ResponseData<MetNoticeBean>> getNoticesList(HashMap<String, String> params);
        Observable<ResponseData<MeetingBean>> getMeetingList(HashMap<String, String> params);
        Observable<ResponseData<FileBean>>  getMeetingFileList(HashMap<String, String> params);
        Observable<ResponseData<AttendBean>>  getUnRegisterPeople(HashMap<String, String> params);
        /**
         * Both getMyCheckList and getMeetingCheckList return CheckBean items, so they can share
         * one list item layout.
         */
        Observable<ResponseData<CheckBean>> getMyCheckList(HashMap<String, String> params);
        Observable<ResponseData<CheckBean>> getMeetingCheckList(HashMap<String, String> params);
        Observable<ResponseData<CardReceive>> getGreeningCard(HashMap<String, String> params);
    }


    /**
     * The view receives untyped lists, so it must cast elements to the item type of whichever
     * model method produced them. Besides whatever BaseView declares, showError is its only error
     * entry point here.
     */
    interface View extends BaseView {
        void showDataList(List dataList, boolean isClear);
        void showError(String msg);

    }
}
