/*
 * Lists policy consultation topics, and each of the five topic rows opens the same chat screen.
 * The handler does not pass on which row was tapped, so every topic leads to EzChatActivity with
 * the same fixed userId and chatType 4.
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

public class PolicyAdviceActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_advice);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setTitle("政策咨询");
        setToolbar(mToolbar);
    }

    /**
     * ButterKnife attaches this handler to each listed view at bind time. The switch names only
     * these same five ids, so no other view reaches it.
     */
    @OnClick({R.id.ll_lifelong, R.id.ll_marriage, R.id.ll_individual, R.id.ll_volunteers,R.id.ll_public})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lifelong:
            case R.id.ll_marriage:
            case R.id.ll_individual:
            case R.id.ll_volunteers:
            case R.id.ll_public:
                startActivity(new Intent(this, EzChatActivity.class)
                        .putExtra("userId", "13900000000")
                        .putExtra("chatType", 4));
                break;
        }
    }
}
