package com.dalnoren.norvodor.ui.meeting.meetingpre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.meeting.MeetingFilePre;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Shows the images of one MeetingFilePre and a fragment with its audit result or approval
 * controls.
 */
public class MeetingApprovalActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.pic_list)
    RecyclerView picList;
    @BindView(R.id.check_result)
    FrameLayout checkResult;
    /**
     * Set by startActivity just before launch and read in initData. The screen must be opened
     * through startActivity, and the fragments read the same static field. startActivity also puts
     * it, the meeting id and the roles in the Intent, from which onCreate reads them back when a
     * new process has lost them.
     */
    public static MeetingFilePre model;
    private ListAdapter mAdapter;

    public static void startActivity(Context context, MeetingFilePre data) {
        model = data;
        Intent intent = new Intent(context, MeetingApprovalActivity.class);
        intent.putExtra("model", data);
        intent.putExtra("mtId", Constants.mtId);
        intent.putExtra("mtType", (Serializable) Constants.mtType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_approval);
        ButterKnife.bind(this);
        if (model == null) {
            model = (MeetingFilePre) getIntent().getSerializableExtra("model");
        }
        if (Constants.mtType == null) {
            Constants.mtId = getIntent().getStringExtra("mtId");
            Constants.mtType = (List<String>) getIntent().getSerializableExtra("mtType");
        }
        initView();
        initData();
    }

    private void initView() {
        mtoolbar.setTitle("筹备审批");
        setToolbar(mtoolbar);
        picList.setLayoutManager(new LinearLayoutManager(this));
        // The list shows the model's img entries.
        mAdapter = new ListAdapter(this, 2);
        picList.setAdapter(mAdapter);
    }

    private void initData() {
        mAdapter.setList(model.img);
        mAdapter.notifyDataSetChanged();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ts = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // States 0 and 1 always show the result fragment. State 2 shows ApprovalFragment when
        // mtType contains "0" and the result fragment otherwise. Any other state shows neither.
        switch (model.auditState) {
            case 0:
            case 1:
                fragment = new WaitingPassFragment();
                break;
            case 2:
                if (Constants.mtType.contains("0")) {
                    fragment = new ApprovalFragment();
                } else {
                    fragment = new WaitingPassFragment();
                }
                break;
            default:
                break;

        }
        if (fragment != null) {
            ts.replace(R.id.check_result, fragment);
        }
        ts.commit();
    }

}
