/*
 * Shows the activity_institutional layout under a toolbar with sixteen clickable entries, p1_1 to
 * p4_4. Each click opens JustListActivity through start4PartyAffairs with a fixed number chosen by
 * the clicked view's id.
 */
package com.dalnoren.norvodor.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.base.JustListActivity;

/**
 * 在线咨询页面
 */

public class AdviceOnlineActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolBar;
    /**
     * Callers only need a Context; the explicit intent carries no extras.
     */
    public static void startActivity(Context cxt){
        Intent intent = new Intent(cxt, AdviceOnlineActivity.class);
        cxt.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutional);
        // Binding after setContentView lets ButterKnife find mToolBar and attach the click handler
        // to the sixteen ids before initView uses the toolbar.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolbar(mToolBar);

    }

    /**
     * ButterKnife routes clicks on all sixteen listed ids to this single handler.
     */
    @OnClick({R.id.p3_1,R.id.p3_2,R.id.p3_3,R.id.p3_4,
            R.id.p4_1,R.id.p4_2,R.id.p4_3,R.id.p4_4,
            R.id.p2_1,R.id.p2_2,R.id.p2_3,R.id.p2_4,
            R.id.p1_1,R.id.p1_2,R.id.p1_3,R.id.p1_4
    })
    public void onClick(View view) {
        // Each id maps to exactly one number. For example, p3_1 passes 105 and p1_1 passes 95. The
        // numbers used are 95 to 98, 100 to 103, 105 to 108 and 110 to 113.
        switch (view.getId()) {
            case R.id.p3_1:
            //人事档案关系
                JustListActivity.start4PartyAffairs(mContext, 105);
                break;
            case R.id.p3_2:
                //组织关系接转
                JustListActivity.start4PartyAffairs(mContext, 106);
                break;
            case R.id.p3_3:
                //任职及转岗
                JustListActivity.start4PartyAffairs(mContext, 107);
                break;
            case R.id.p3_4:
                //党籍管理
                JustListActivity.start4PartyAffairs(mContext, 108);
                break;
            case R.id.p4_1:
                //退休安置
                JustListActivity.start4PartyAffairs(mContext, 110);
                break;
            case R.id.p4_2:
                //参加工会
                JustListActivity.start4PartyAffairs(mContext, 111);
                break;
            case R.id.p4_3:
                //解决劳资关系纠纷
                JustListActivity.start4PartyAffairs(mContext, 112);
                break;
            case R.id.p4_4:
                //解决劳动争议
                JustListActivity.start4PartyAffairs(mContext, 113);
                break;
            case R.id.p2_1:
                //计划生育政策
                JustListActivity.start4PartyAffairs(mContext, 100);
                break;
            case R.id.p2_2:
                // This entry has no label comment; it passes 101.
                JustListActivity.start4PartyAffairs(mContext, 101);
                break;
            case R.id.p2_3:
                //生教、生促公共服务
                JustListActivity.start4PartyAffairs(mContext, 102);
                break;
            case R.id.p2_4:
                //用工，计生二孩政策
                JustListActivity.start4PartyAffairs(mContext, 103);
                break;
            case R.id.p1_1:
                //组织法规咨询
                JustListActivity.start4PartyAffairs(mContext, 95);
                break;
            case R.id.p1_2:
                //购买党旗
                JustListActivity.start4PartyAffairs(mContext, 96);
                break;
            case R.id.p1_3:
                //发展党员
                JustListActivity.start4PartyAffairs(mContext, 97);
                break;
            case R.id.p1_4:
                //入党积极分子
                JustListActivity.start4PartyAffairs(mContext, 98);
                break;
            // Only the listed ids are bound to this handler, so this branch does nothing for them.
            default:
                break;
        }
    }
}
