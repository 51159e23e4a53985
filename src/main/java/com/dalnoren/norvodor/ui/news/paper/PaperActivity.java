/*
 * Shows a grid list of papers that loads when the screen opens and again on pull-down. onCreate
 * binds views, installs the toolbar, and sets up the grid XRecyclerView with this activity as its
 * loading listener. It then attaches a PaperListAdapter in PAPER_HOME_LIST mode and starts a
 * refresh, which calls the presenter's getRootPaperList. The presenter answers through
 * getPaperListSuccess, which replaces the adapter's list, and onRequestEnd, which stops the
 * loading indicators.
 */
package com.dalnoren.norvodor.ui.news.paper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.PaperListAdapter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.List;

/**
 * 选择报刊
 */

public class PaperActivity extends BaseFrameActivity<PaperListPresenter, PaperListModel> implements XRecyclerView.LoadingListener, PaperListContract.View {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    private PaperListAdapter mAdapter;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PaperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        // Binding must come before initView and initData, since the toolbar and recycler fields
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setToolbar(mtoolbar);
        initRxy();
    }

    private void initRxy() {
        RxvUtils.initGridRxv(mRecyclerView, this);
        mRecyclerView.setLoadingListener(this);
    }

    private void initData() {
         mAdapter = new PaperListAdapter(this,PaperListAdapter.PAPER_HOME_LIST);
        mRecyclerView.setAdapter(mAdapter);
        // The loading listener is already set in initRxy, so setRefreshing(true) shows the header
        // and calls onRefresh, which starts the first load.
        mRecyclerView.setRefreshing(true);
    }
    @Override
    public void onRequestStart() {
        System.out.println(getClass().getSimpleName()+":onRequestStart");
    }

    @Override
    public void onRequestEnd() {
        // Both indicators are stopped because the presenter calls this on completion and on error
        // alike, whichever gesture started the request.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        mPresenter.getRootPaperList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void getPaperListSuccess(List result) {
        // The whole list is replaced on each success rather than appended.
        mAdapter.setList(result);
        mAdapter.notifyDataSetChanged();
    }
}
