/*
 * Defines the vote screen's model-view-presenter contract. The model returns observables of server
 * responses for vote info and read counts. The presenter is given both through BasePresenter and
 * turns the responses into calls on the view. The view shows either the parsed Vote or an error.
 */
package com.dalnoren.norvodor.ui.meeting.vote;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;

import java.util.HashMap;

import rx.Observable;

public interface VoteContracts {
    interface View extends BaseView {
        void showResult(Vote data);
        void showError();
    }

    interface Model extends BaseModel {
        Observable<ResponseModel<Vote>> getVoteInfo(HashMap params);
        Observable<ResponseModel<Entity>> addVoteReadNum(HashMap<String, String> params);
    }

    abstract class Presenter extends BasePresenter<Model,View> {
        public abstract void getVoteInfo(HashMap params);
        public abstract void addReadNum(HashMap<String,String> body);

    }
}
