/*
 * Lists psychology consultation topics. Each of the four topic rows opens EzChatActivity with the
 * same fixed userId and chatType 5, so the chat does not learn which topic was tapped. initData is
 * empty, so the screen holds no state beyond its toolbar.
 */
package com.dalnoren.norvodor.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.imessage.EzChatActivity;

public class PsychologyActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychology);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mToolBar.setTitle("心理咨询");
        setToolbar(mToolBar);
    }

    /**
     * Runs from onCreate after initView and does nothing.
     */
    private void initData() {

    }

    @OnClick({R.id.ll_mental_disease, R.id.ll_addiction, R.id.ll_family, R.id.ll_learning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mental_disease:
            case R.id.ll_addiction:
            case R.id.ll_family:
            case R.id.ll_learning:
                // Same target and userId as the policy screen; only chatType differs, and it is 5
                // here.
                startActivity(new Intent(this, EzChatActivity.class).putExtra("userId", "13900000000")
                        .putExtra("chatType", 5));
                break;
        }
    }
}
