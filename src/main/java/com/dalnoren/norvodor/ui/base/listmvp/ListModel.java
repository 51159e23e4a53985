/*
 * Wraps the remote list queries behind the list screens as Rx Observables. Each method takes a
 * request-parameter map and calls the matching endpoint on one of three NetWorks service objects:
 * getApi, getPlayApi or getRequestData. It then applies the shared RxSchedulers transformer before
 * handing the stream to the caller. Only the meeting list rewrites its payload: it sets a status
 * on each meeting from its start and end times and drops some entries before the caller sees them.
 * Endpoints answer with either a ResponseData or a ResponseDataOld wrapper. The class holds no
 * state, so its methods can be called in any order.
 */
package com.dalnoren.norvodor.ui.base.listmvp;

import com.dalnoren.norvodor.api.NetWorks;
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
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ListModel implements ListContracts.Model {
    @Override
    public Observable<ResponseData<MeetingBean>> getMeetingList(HashMap body) {
        // The map is chained after the scheduler transformer. The status rewriting therefore runs
        // downstream of it, on whatever thread that transformer delivers results on.
        return NetWorks.getInstance().getApi().getMeetingList(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .map(new Func1<ResponseData<MeetingBean>, ResponseData<MeetingBean>>() {
                    @Override
                    public ResponseData<MeetingBean> call(ResponseData<MeetingBean> meetingBeanResponseData) {
                        // A fresh list is built rather than editing the server's list. The beans
                        // themselves are still changed, because statu is written on the original
                        // objects.
                        List<MeetingBean> data = new ArrayList<>();
                        // A null or empty data list skips all processing, and the original
                        // response object is passed through unchanged.
                        if (meetingBeanResponseData.data != null && meetingBeanResponseData.data.size() > 0) {
                            for (MeetingBean temp : meetingBeanResponseData.data) {
                                // The status comes from two DateUtils.isOverdue checks. If the end
                                // time is overdue, the status is 2. Otherwise, a start time that
                                // is not overdue gives 0 and an overdue start time gives 1. For
                                // example, a meeting with isOverdue(endTime) false and
                                // isOverdue(startTime) true takes the else branch, then the inner
                                // else, and gets 1.
                                if (DateUtils.isOverdue(temp.endTime)) {
                                    temp.statu = 2;
                                    // An overdue meeting is added to the result only when its id
                                    // equals this fixed literal. Every other overdue meeting keeps
                                    // status 2 but is left out of the returned list.
                                    if (temp.id.equals("f6b18b65-b9a5-463c-917a-20448cd0f2a1")) {
                                        data.add(temp);
                                    }
                                } else {
                                    if (!DateUtils.isOverdue(temp.startTime)) {
                                        temp.statu = 0;
                                        data.add(temp);
                                    } else {
                                        temp.statu = 1;
                                        data.add(temp);
                                    }

                                }
                            }
                            // Code and msg are copied into the new wrapper so callers still see
                            // the server's result code and message alongside the rebuilt list.
                            ResponseData<MeetingBean> newResponseData = new ResponseData<>();
                            newResponseData.code = meetingBeanResponseData.code;
                            newResponseData.data = data;
                            newResponseData.msg = meetingBeanResponseData.msg;
                            return newResponseData;
                        } else {
                            return meetingBeanResponseData;
                        }
                    }
                });
    }

    @Override
    public Observable<ResponseData<FileBean>> getMeetingFileList(HashMap body) {
        // Like the other pass-through methods, this returns the endpoint's stream changed only by
        // the scheduler transformer. Request errors are not caught here and reach the subscriber's
        // onError.
        return NetWorks.getInstance().getApi().getMeetingFileList(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<CheckBean>> getMeetingCheckList(HashMap body) {
        // getMyCheckList below calls a different endpoint, queryMyAtttendRecoder. Both methods
        // yield the same ResponseData<CheckBean> type.
        return NetWorks.getInstance().getApi().queryAllCheckRecoder(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<CheckBean>> getMyCheckList(HashMap body) {
        return NetWorks.getInstance().getApi().queryMyAtttendRecoder(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<Vote>> getVoteList(HashMap params) {
        // The vote, news, party news, banner, questionnaire and my-vote lists all go through
        // getPlayApi rather than getApi. All of them return ResponseDataOld except the
        // questionnaire list, which returns ResponseData.
        return NetWorks.getInstance().getPlayApi().getVoteList(params).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<News>> getNewsList(HashMap body) {
        // getNewsList and loadPartyList share the News element type but hit different endpoints:
        // getNewsList and getPartyNewsList.
        return NetWorks.getInstance().getPlayApi().getNewsList(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<News>> loadPartyList(HashMap body) {
        return NetWorks.getInstance().getPlayApi().getPartyNewsList(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<NoticeBean>> loadNoticeList(HashMap body) {
        return NetWorks.getInstance().getApi().getNotices(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    public Observable<ResponseDataOld<News>> getBannerList(HashMap body) {
        return NetWorks.getInstance().getPlayApi().getNewsBanner(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<Questionnaire>> loadQuestionList(HashMap body) {
        return NetWorks.getInstance().getPlayApi().getQuestionnaireList(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<SalveeBean>> loadSalveeList(HashMap body) {
        // The salvee, health-state, honour and cadre lists are fetched through getRequestData, and
        // each of them returns the ResponseData wrapper.
        return NetWorks.getInstance().getRequestData().getSalvee(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<HealthStateEntity>> loadHealthStateList(HashMap body) {
        return NetWorks.getInstance().getRequestData().getHealthState(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<HonourEntity>> loadHonour(HashMap body) {
        return NetWorks.getInstance().getRequestData().getHonor(body).compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<ForumBean>> getMyPostList(HashMap params) {
        // Both forum post queries return ResponseDataOld<ForumBean> from getApi. Only the endpoint
        // differs: getMyPost here, getFriendsPost in the next method.
        return NetWorks.getInstance().getApi().getMyPost(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<ForumBean>> getFriendPostList(HashMap body) {
        return NetWorks.getInstance().getApi().getFriendsPost(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<CardReceive>> getGreeningCard(HashMap body) {
        return NetWorks.getInstance().getApi().getCardOfMine(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<FriendBean>> getFriendsList(HashMap body) {
        return NetWorks.getInstance().getApi().getMyFriendList(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<MetNoticeBean>> getNoticesList(HashMap body) {
        // This is distinct from loadNoticeList. This method calls getMetNotices and yields
        // MetNoticeBean items, while loadNoticeList calls getNotices and yields NoticeBean.
        return NetWorks.getInstance().getApi().getMetNotices(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<AttendBean>> getUnRegisterPeople(HashMap body) {
        return NetWorks.getInstance().getApi().getUnRegisterPeople(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<SignPeopleBean>> getUnCheckPeople(HashMap body) {
        // The method name and the endpoint name differ here: getUnCheckPeople calls ifSignList and
        // yields SignPeopleBean items.
        return NetWorks.getInstance().getApi().ifSignList(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<PubliserBean>> imgTextInfo(HashMap param) {
        // imgTextInfo and messageBoardInfo reach two different endpoints but return the same
        // ResponseDataOld<PubliserBean> type.
        return NetWorks.getInstance().getApi().imgTextInfo(param)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<PubliserBean>> messageBoardInfo(HashMap param) {
        return NetWorks.getInstance().getApi().messageBoardInfo(param)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<CadreBean>> getCadreList(HashMap params) {
        return NetWorks.getInstance().getRequestData().getCadreLlist(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<ExamBean>> getExamList(HashMap params) {
        return NetWorks.getInstance().getApi().examList(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseDataOld<Vote>> getMyVoteList(HashMap params) {
        return  NetWorks.getInstance().getPlayApi().getMyVoteList(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseData<StationItem>> getStatinList(HashMap body) {
        // Like every method here, this sends the map exactly as given, with no defaults or checks
        // added. The caller must therefore put every parameter the endpoint needs into body.
        return NetWorks.getInstance().getApi().getStatinList(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }
}
