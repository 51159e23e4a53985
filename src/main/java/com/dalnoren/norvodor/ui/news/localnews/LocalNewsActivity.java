/*
 * Lists news of one category for one chosen organization, with pull-to-refresh for newer items and
 * load-more for older ones. The organization drop list is filled from the hierarchy model, and
 * choosing an entry empties the adapter and refreshes. onRefresh and onLoadMore use the add_time
 * of the top or last item as a time cursor and pass it, with a direction of 1 or -1, to the
 * presenter. Results come back in showDataList: a refresh puts them first and a load-more adds
 * them at the end. onRequestEnd stops both loading indicators.
 */
package com.dalnoren.norvodor.ui.news.localnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.MutilateAdapter2;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.CategoryMatcher;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.HashMap;
import java.util.List;

/**
 * description: 本地新闻
 */
public class LocalNewsActivity extends BaseFrameActivity<ListPresenter, ListModel> implements ListContracts.View,
        XRecyclerView.LoadingListener {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;

    private EasyRecyclerViewAdapter mAdapter;
    /**
     * Set by startActivity before the intent is sent and taken again from the intent extra in
     * onCreate, so a screen recreated by the system keeps its own category.
     */
    private static int category_id;
    /**
     * Created on the first request and reused after that, so page_size and category_id are set
     * once and the other keys are overwritten on every call.
     */
    private HashMap params;
    /**
     * add_time of the item the last request was anchored to, or 0 when the list was empty.
     */
    private long time_cursor;
    /**
     * Starts as the current user's organization and is replaced when an entry is chosen in the
     * drop list; it is sent as org_code on every request.
     */
    private String orgCode = User.getInstance().orgCode;


    /**
     * The category travels in the static field and as an intent extra, so this method is
     * the way to open the screen.
     */
    public static void startActivity(Context context, int category) {
        category_id = category;
        Intent intent = new Intent(context, LocalNewsActivity.class);
        intent.putExtra("category_id", category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra takes precedence, and the static value is only the fallback when the
        // extra is absent.
        category_id = getIntent().getIntExtra("category_id", category_id);
        setContentView(R.layout.activity_local_news);
        ButterKnife.bind(this);
        initView();

    }


    private void initView() {
        // The toolbar title is the name that CategoryMatcher.reflectMap gives for this category
        // id.
        mtoolbar.setTitle(CategoryMatcher.reflectMap.get(category_id));
        setToolbar(mtoolbar);
        initRxy();
        initData();
    }

    private void initRxy() {
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getApplicationContext());
        mRecyclerView.setLoadingListener(this);
        // Only category 10 passes true to the adapter; every other category passes false.
        if (category_id == 10) {
            mAdapter = new MutilateAdapter2(this, true);
        } else {
            mAdapter = new MutilateAdapter2(this, false);
        }
        mRecyclerView.setAdapter(mAdapter);
        // The loading listener and adapter are set first because the refresh started here reaches
        // onRefresh, which reads mAdapter.
        mRecyclerView.setRefreshing(true);
    }


    private void initData() {

        selectCompany.setSelectFirst(false);
        // A response code of 0 means success; any other code, or a thrown error, leaves the drop
        // list showing the failure text instead of entries.
        new HierarchyModel().getOrgList(Constants.SHANXIPROVICEID).subscribe(orgnizationBeanResponseData -> {
            if (orgnizationBeanResponseData.code == 0) {
                selectCompany.setItemsData(orgnizationBeanResponseData.data);
                // The choose listener is attached only after the list has loaded.
                selectCompany.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
                    @Override
                    public void onChosed(OrgnizationBean result) {
                        orgCode = result.org_code;
                        // Once the adapter is emptied, getTop returns null, so the onRefresh call
                        // below uses cursor 0 and reloads from the start for the new organization.
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                        onRefresh();
                    }
                });
            } else {
                selectCompany.setDefaultText("获取单位列表失败");
            }
        }, throwable -> selectCompany.setDefaultText("获取单位列表失败"));


    }



    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
        // Both calls run whichever request ended, so the refresh header and the load-more footer
        // are both stopped.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }


    @Override
    public void onRefresh() {
        // An empty list starts from cursor 0. Otherwise the top item's add_time is the cursor, and
        // a request is always sent so news published later can be fetched.
        if (mAdapter.getTop() == null) {
            time_cursor = 0;
        } else {
            // Every item in the adapter is cast to News; its add_time becomes the cursor for
            // fetching newer items.
            long temp_time = ((News) mAdapter.getTop()).add_time;
            time_cursor = temp_time;
        }
        // true marks a refresh, so showDataList prepends the results; direction 1 asks for items
        // relative to the top item's time.
        mPresenter.loadPartyList(true, getParams(1, time_cursor));
    }



    @Override
    public void onLoadMore() {
        // When the list is empty there is no last item to anchor on, so no request is sent.
        if (mAdapter.getLast() != null) {
            News temp = (News) mAdapter.getLast();
            time_cursor = temp.add_time;
            // direction -1 with the last item's add_time as the cursor asks for the next page
            // below the current list.
            mPresenter.loadPartyList(false, getParams(-1, time_cursor));
        }
    }

    /**
     * Example: getParams(1, 0) for org code A gives page_size 10, category_id, org_code A,
     * direction 1 and time_cursor 0.
     */
    private HashMap getParams(int pulltype, long timeCursor) {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 10);
            params.put("category_id", category_id);
        }
        params.put("org_code",orgCode);
        params.put("direction", pulltype);
        params.put("time_cursor", timeCursor);
        return params;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showDataList(List data, boolean refresh) {
        if (refresh) {
            // The toast appears only when a refresh returned an empty list while items are already
            // shown; a null or non-empty result shows nothing.
            if (data != null && data.isEmpty() && mAdapter.getListSize() > 0) {
                showToast("数据已经是最新了");
            }
            // Newer items are inserted before the existing ones, so the top item stays the newest
            // and serves as the next refresh cursor.
            mAdapter.addFirstAll(data);
        } else {
            mAdapter.addAll(data);
        }
        // Empty state 3 is shown only when the adapter holds nothing after the merge; otherwise
        // the error pager is hidden and the list is redrawn.
        if(mAdapter.getListSize()==0){
            errorPager.setEmptyState(3);
        }else{
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }
}
