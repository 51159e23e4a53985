/*
 * Shows the activity_advice_online layout with its toolbar title set in code, and routes clicks by
 * view id. Two entries, policy and mental, open EzChatActivity with a fixed userId extra and
 * chatType 4 or 5. The eight other entries open JustListActivity through start4PartyAffairs with
 * fixed numbers from 51 to 58.
 */
package com.dalnoren.norvodor.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.imessage.EzChatActivity;

/**
 * 在线咨询页面
 */

public class AdviceOnlineActivity_bak extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolBar;
    /**
     * These fields are bound at ButterKnife.bind, but click handling uses the view id passed to
     * onClick, not these references.
     */
    @BindView(R.id.activity_advice_online)
    LinearLayout activityAdviceOnline;
    @BindView(R.id.policy)
    RelativeLayout policy;
    @BindView(R.id.advice_officer)
    RelativeLayout adviceOfficer;
    @BindView(R.id.advice_retire)
    RelativeLayout adviceRetire;
    @BindView(R.id.advice_union)
    RelativeLayout adviceUnion;
    @BindView(R.id.advice_issue)
    RelativeLayout adviceIssue;
    @BindView(R.id.advice_mentality1)
    RelativeLayout adviceMentality1;
    @BindView(R.id.advice_mentality2)
    RelativeLayout adviceMentality2;
    @BindView(R.id.advice_mentality3)
    RelativeLayout adviceMentality3;
    @BindView(R.id.advice_mentality0)
    RelativeLayout adviceMentality0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_online);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title comes from code here, not from the layout.
        mToolBar.setTitle("在线咨询");
        setToolbar(mToolBar);

    }

    /**
     * R.id.mental has no bound field but is still in the click list. ButterKnife looks it up in
     * the layout during bind, so it must exist there.
     */
    @OnClick({R.id.policy,R.id.advice_officer,R.id.advice_retire,R.id.advice_union,R.id.advice_issue,R.id.mental,R.id.advice_mentality0,R.id.advice_mentality1,R.id.advice_mentality2,R.id.advice_mentality3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.policy:
                // Both chat entries send the same userId string; only chatType differs, 4 here and
                // 5 for mental.
                String based0_1 ="13000000000";
                startActivity(new Intent(this, EzChatActivity.class).
                        putExtra("userId",based0_1).
                        putExtra("chatType",4));
                break;

            case R.id.advice_officer:
                // The advice entries pass consecutive numbers: officer 51, retire 52, union 53 and
                // issue 54.
                JustListActivity.start4PartyAffairs(mContext, 51);
                break;

            case R.id.advice_retire:
                JustListActivity.start4PartyAffairs(mContext, 52);
                break;

            case R.id.advice_union:
                JustListActivity.start4PartyAffairs(mContext, 53);
                break;
            case R.id.advice_issue:
                JustListActivity.start4PartyAffairs(mContext, 54);
                break;

            case R.id.mental:
                String  based1="13000000000";
                // The chatType extra is 5 here, so EzChatActivity receives the same user with a
                // different type than the policy entry.
                startActivity(new Intent(this, EzChatActivity.class).
                        putExtra("userId",based1).
                        putExtra("chatType",5));
                break;
            case R.id.advice_mentality0:
                // The mentality entries 0 to 3 map in order to 55 to 58.
                JustListActivity.start4PartyAffairs(mContext, 55);
                break;
            case R.id.advice_mentality1:
                JustListActivity.start4PartyAffairs(mContext, 56);
                break;

            case R.id.advice_mentality2:
                JustListActivity.start4PartyAffairs(mContext, 57);
                break;

            case R.id.advice_mentality3:
                JustListActivity.start4PartyAffairs(mContext, 58);
                break;
            // Every id in the click list has its own case, so this branch only covers ids outside
            // that list.
            default:
                break;
        }
    }


}
