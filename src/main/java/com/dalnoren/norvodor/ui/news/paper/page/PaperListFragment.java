/*
 * Lists the pages of the current paper in a pull-to-refresh XRecyclerView. A pull or the initial
 * refresh calls onRefresh, which asks the presenter for data. The result arrives in showPaper,
 * which hands the article directory and page list to the adapter. onRequestEnd stops the refresh
 * indicator whether the request succeeded or failed, and a ChageNewsPagerEvent triggers the same
 * reload.
 */
package com.dalnoren.norvodor.ui.news.paper.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.event.ChageNewsPagerEvent;
import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.PaperListAdapter;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.decorator.EasyDividerItemDecoration;

public class PaperListFragment extends BaseFrameLazyFragment<PagePresenter,PageModel> implements PageContracts.View,
XRecyclerView.LoadingListener{

    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    private PaperListAdapter mAdapter;

    /**
     * An instance method, so a PaperListFragment must already exist to call it; it returns a new
     * one on each call.
     */
    public Fragment newInstance() {
        return new PaperListFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.xrecycleview_layout);
        ButterKnife.bind(this,getContentView());
        initRxy();
        // Registered here and unregistered in onDestroyViewLazy, so change events reach the
        // fragment only while its view is built.
        BaseApplication.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        BaseApplication.getInstance().getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNewsPaperChanged(ChageNewsPagerEvent event) {
        mPresenter.getData();
    }

    private void initRxy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Load-more is off, which matches onLoadMore doing nothing; only pull-to-refresh and
        // events reload the list.
        mRecyclerView.setLoadingMoreEnabled(false);

        EasyDividerItemDecoration line_diver = new EasyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL
                ,R.drawable.bg_recycler_view_divider);
        mRecyclerView.addItemDecoration(line_diver);
        mRecyclerView.setLoadingListener(this);

        mAdapter = new PaperListAdapter(getApplicationContext(),PaperListAdapter.PAPER_VERSION_LIST);

        mRecyclerView.setAdapter(mAdapter);
        // Called last, after the listener and adapter are set, so the refresh it starts can reach
        // onRefresh and has an adapter to fill.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void showPaper(FiguresPaper FiguresPaper) {
        mAdapter.setArticleUrl(FiguresPaper.articleDir);
        // The whole paper is reloaded at once, so the new list goes to the adapter and
        // notifyDataSetChanged redraws every row.
        mAdapter.setList(FiguresPaper.pageDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestStart() {
        System.out.println(this.getClass().getSimpleName()+":onRequestStart");
    }

    @Override
    public void onRequestEnd() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        mPresenter.getData();
    }

    @Override
    public void onLoadMore() {
        return;
    }
}
