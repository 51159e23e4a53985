/*
 * Lists the news of one category, filtered by an organization picked from a drop list and paged by
 * time. On creation it binds the views, sets up the recycler in refreshing state, and loads the
 * organization list; picking an organization clears the list and refreshes it. onRefresh and
 * onLoadMore give the presenter one reused parameter map holding a direction of 1 or -1 and a
 * cursor taken from the adapter's first or last News. showDataList then prepends or appends the
 * result and switches the error pager.
 */
package com.dalnoren.norvodor.ui.news.partybuild;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.MutilateAdapter2;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.HashMap;
import java.util.List;

/**
 * 按单位筛选的分类新闻列表 fragment
 */

public class LocalTypeFragment extends BaseFrameLazyFragment<ListPresenter, ListModel> implements ListContracts.View, XRecyclerView.LoadingListener {
    public static final String CATEGORY_ID = "category_type";

    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    private MutilateAdapter2 mAdapter;
    private HashMap params;
    /**
     * add_time of the item a request pages from; 0 asks for the first page.
     */
    private long time_cursor;

    /**
     * Starts as the user's code and is replaced by the chosen unit; it is sent as org_code with
     * every request.
     */
    private String orgCode = User.getInstance().orgCode;

    public static LocalTypeFragment newInstance(int category_id) {
        LocalTypeFragment fragment = new LocalTypeFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, category_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.content_local_news);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    protected void initView() {
        initRxy();
        initData();
    }

    private void initRxy() {
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getApplicationContext());
        mRecyclerView.setLoadingListener(this);
        mAdapter = new MutilateAdapter2(getActivity(), false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshing(true);
    }

    private void initData() {
        selectCompany.setSelectFirst(false);
        // This local shadows the field: the drop list is always rooted at the provincial constant,
        // while the field still filters the news.
        String orgCode =  Constants.SHANXIPROVICEID;
        new HierarchyModel()
                .getOrgList(orgCode)
                .subscribe(orgnizationBeanResponseData -> {
                    // Code 0 means success here; any other code, or an error, leaves the drop list
                    // without items and shows a failure text.
                    if (orgnizationBeanResponseData.code == 0) {
                        selectCompany.setItemsData(orgnizationBeanResponseData.data);
                        selectCompany.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
                            @Override
                            public void onChosed(OrgnizationBean result) {
                            // Clearing first makes onRefresh see an empty adapter and send cursor
                            // 0. The new unit's newest items then load, rather than only those
                            // newer than the old unit's top item.
                            LocalTypeFragment.this.orgCode = result.org_code;
                                // 刷新
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                                LocalTypeFragment.this.onRefresh();
                            }
                        });
                    } else {
                        selectCompany.setDefaultText("获取单位列表失败");
                    }
                }, throwable -> selectCompany.setDefaultText("获取单位列表失败"));
    }

    @Override
    public void onRequestStart() {
        System.out.println(this.getClass().getSimpleName() + ":onRequestStart");
    }

    @Override
    public void onRequestEnd() {
        // Both are called after any request, so whichever indicator was running stops.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    /**
     * The cursor is the add_time of the newest item, and a request is always sent so news
     * published later can be fetched.
     */
    @Override
    public void onRefresh() {
        // An empty adapter sends cursor 0; otherwise a top item added at 1500 requests direction 1
        // from cursor 1500.
        if (mAdapter.getTop() == null) {
            time_cursor = 0;
        } else {
            long temp_time = ((News) mAdapter.getTop()).add_time;
            time_cursor = temp_time;
        }
        mPresenter.loadPartyList(true, getParams(1, time_cursor));
    }

    @Override
    public void onLoadMore() {
        // With an empty list no request is sent.
        if (mAdapter.getLast() != null) {
            News temp = ((News) mAdapter.getLast());
            time_cursor = temp.add_time;
            mPresenter.loadPartyList(false, getParams(-1, time_cursor));
        }
    }

    // 获取参数
    private HashMap getParams(int pulltype, long timeCursor) {
        if (params == null) {
            params = new HashMap<String, Object>();// 获取这个fragment对应的类别id
            params.put("page_size", 10);
            params.put("category_id", bundle.getInt(CATEGORY_ID));
        }
        params.put("direction", pulltype);
        params.put("time_cursor", timeCursor);
        // 公司标识
        params.put("org_code", orgCode);
        return params;
    }

    @Override
    public void onInternetError() {
        errorPager.setEmptyState(1);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean fristPage) {
        if (fristPage) {
            // The toast appears only when a refresh returns nothing while items are already shown;
            // an empty first load falls through to the empty state below.
            if (data != null && data.isEmpty() && mAdapter.getListSize() > 0) {
                showToast("数据已经是最新了");
            }
            mAdapter.addFirstAll(data);
        } else {
            mAdapter.addAll(data);
        }
        // Emptiness is judged on the whole adapter list, not on this batch.
        if (mAdapter.getListSize() == 0) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }
}
