/*
 * Lists meeting files in a pull-to-refresh XRecyclerView, driven by the shared list presenter.
 * After lazy view creation, initView sets up dividers, turns off load-more and registers this
 * fragment as the loading listener. initData then attaches the adapter and puts the list into its
 * refreshing state. onRefresh asks the presenter for the files of Constants.mtId, and the results
 * come back through showDataList, showError, onInternetError and onRequestEnd. initView runs first
 * so that the listener is in place before the refresh starts.
 */
package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：会议文件列表
 */
@Deprecated
public class MeetingFileFragment extends BaseFrameLazyFragment<ListPresenter,ListModel> implements ListContracts.View, XRecyclerView.LoadingListener {
    
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    /**
     * Created once in initData; each non-empty result replaces its whole list.
     */
    private ListAdapter mAdapter;
    
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.xrecycleview_layout);
        ButterKnife.bind(this, getContentView());
        initView();
        initData();
    }
    
    private void initView() {
        RxvUtils.initSimpleDividerRxv(mrecycleview,getApplicationContext());
        // Load-more is off because onLoadMore does nothing, so every file arrives in a single
        // refresh.
        mrecycleview.setLoadingMoreEnabled(false);
        mrecycleview.setLoadingListener(this);
    }
    
    private void initData() {
        mAdapter = new ListAdapter(getApplicationContext(),1);
        mrecycleview.setAdapter(mAdapter);
        mrecycleview.setRefreshing(true);
    }
    
    /**
     * Empty, although onRefresh calls it before each request.
     */
    @Override
    public void onRequestStart() {
    
    }
    
    @Override
    public void onRequestEnd() {
        // Ends the refresh indicator that was started by setRefreshing or by a pull.
        RxvUtils.stopRefresh(mrecycleview);
    }
    
    @Override
    public void showError(String msg) {
        showToast(msg);
    }
    
    @Override
    public void onInternetError() {
        super.onInternetError();
        // Network failures put the error pager in state 1; empty results use state 3 in
        // showDataList.
        errorPager.setEmptyState(1);
    }
    
    @Override
    public void showDataList(List data, boolean needClear) {
        // A null or empty result shows the error pager and leaves the adapter's previous contents
        // untouched.
        if (data == null || data.isEmpty()) {
            errorPager.setEmptyState(3);
        }else {
            errorPager.setHide();
            mAdapter.setList(data);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onRefresh() {
        onRequestStart();
        HashMap<String ,Object> params = new HashMap<>();
        params.put("meetingId", Constants.mtId);
        // Each refresh sends a fresh map that holds only meetingId.
        mPresenter.getMeetingFileList(true,params);
    }
    
    @Override
    public void onLoadMore() {

    }
}
