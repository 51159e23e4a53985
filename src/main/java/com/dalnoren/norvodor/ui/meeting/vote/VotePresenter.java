/*
 * Sends the vote info request and routes its outcome to the view. A response with error_code 0
 * goes to showResult. Any other code, or an Rx error, goes to showError.
 */
package com.dalnoren.norvodor.ui.meeting.vote;

import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.Vote;

import java.util.HashMap;

import rx.Subscriber;

public class VotePresenter extends VoteContracts.Presenter {
    @Override
    public void getVoteInfo(HashMap params) {
        mModel.getVoteInfo(params).subscribe(new Subscriber<ResponseModel<Vote>>() {
            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure onRequestEnd runs before showError, while on success it follows
                // showResult through onCompleted.
                mView.onRequestEnd();
                mView.showError();
            }

            @Override
            public void onNext(ResponseModel<Vote> voteResponseDataOld) {
                if(voteResponseDataOld.error_code == 0) {
                    mView.showResult(voteResponseDataOld.data);

                } else {
                    mView.showError();
                }

            }
        });
    }

    @Override
    public void addReadNum(HashMap<String, String> params) {

    }
}
