/*
 * Fetches vote data for the presenter. Both methods call the API service from NetWorks with the
 * caller's parameter map. Each applies RxSchedulers.applyIOToMainThreadSchedulers() to the
 * observable and returns it without subscribing.
 */
package com.dalnoren.norvodor.ui.meeting.vote;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

public class VoteModel implements VoteContracts.Model {
    @Override
    public Observable<ResponseModel<Vote>> getVoteInfo(HashMap params) {
        return NetWorks.getInstance().getPlayApi().getVoteInfo(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    @Override
    public Observable<ResponseModel<Entity>> addVoteReadNum(HashMap<String, String> body) {
        return NetWorks.getInstance().getPlayApi().addVoteReadNum(body)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }
}
