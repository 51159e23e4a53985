/*
 * Shows the current user's check-in records for the meeting in Constants.mtId, with a button that
 * opens the QR scanner to check in. Pull-to-refresh and load-more are turned off, so the list
 * reloads only twice: once in initData and again whenever a CheckSuccess event arrives over the
 * event bus. The activity registers for events in onCreate and unregisters in onDestroy.
 * ListPresenter returns each result to showDataList, which replaces the whole list.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.event.checkEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.base.ScannerActivity;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class MyCheckRecodeActivity extends BaseFrameActivity<ListPresenter, ListModel> implements ListContracts.View {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.check_to_report)
    Button scan_button;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    private ListAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCheckRecodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_recode);
        ButterKnife.bind(this);
        registerEvent();
        initView();
        // initData runs after initView, so the recycler view is already configured when the
        // adapter is attached and the first request goes out.
        initData();
    }

    private void registerEvent() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkSuccess(checkEvent.CheckSuccess success) {
        showToast("签到成功");
        // Sends the same request as initData: meetingId plus the user id converted to a string
        // with + "".
        HashMap params = new HashMap();
        params.put("meetingId", Constants.mtId);
        params.put("userId", User.getInstance().id + "");
        mPresenter.getMyCheckList(true, params);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkFail(checkEvent.CheckFail fail) {
        showToast(fail.msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops check-in events from reaching a destroyed activity.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    private void initView() {
        setToolbar(mtoolbar);
        RxvUtils.initSimpleDividerRxv(mrecycleview, this);
        // With both turned off, this activity implements no XRecyclerView loading listener, and
        // the list changes only through showDataList.
        mrecycleview.setPullRefreshEnabled(false);
        mrecycleview.setLoadingMoreEnabled(false);
        scan_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same scanner mode that ImCheckFragment uses; its outcome comes back as
                // a checkEvent.
                ScannerActivity.startActivity(mContext, ScannerActivity.FOR_CHECK);
            }
        });

    }

    private void initData() {
        // ListAdapter is given 5 here and 6 in ImCheckFragment; the value is passed through
        // unchanged.
        mAdapter = new ListAdapter(this, 5);
        mrecycleview.setAdapter(mAdapter);
        HashMap params = new HashMap();
        params.put("meetingId", Constants.mtId);
        params.put("userId", User.getInstance().id + "");
        mPresenter.getMyCheckList(true, params);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        // Null or empty data shows the empty state and returns before clear, so rows already in
        // the adapter are kept.
        if (data == null || data.isEmpty()) {
            errorPager.setEmptyState(3);
            return;
        }
        // Clearing first makes each result replace the list rather than extend it; the refresh
        // flag is not used.
        mAdapter.clear();
        errorPager.setHide();
        mAdapter.setList(data);
        mAdapter.notifyDataSetChanged();
    }
}
