/*
 * Shows a pull-to-refresh list whose kind comes from a ListFrgInt code passed through newInstance.
 * Lazy view creation inflates the layout, binds the views, reads the type, wires the XRecyclerView
 * listener, attaches a ListAdapter4Frg and starts refreshing. onRefresh and onLoadMore take a time
 * cursor from the top or bottom item and call sendRequest only when it differs from the last one.
 * Results come back through the ListContracts.View callbacks, which add rows and stop the
 * indicator.
 */
package com.dalnoren.norvodor.ui.base;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.ListAdapter4Frg;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.List;

public class JustListFragment extends BaseFrameLazyFragment<ListPresenter, ListModel> implements ListContracts.View,
        XRecyclerView.LoadingListener {
    private static final String TYPE_KEY = "listType";
    private static final String CATEGORY_ID = "category_id";
    private int listType;
    /**
     * Cursor of the last request, where 0 means start from the beginning; refresh and load-more
     * share it, so each compares against whichever request ran last.
     */
    private long time_cursor;
    private ListAdapter4Frg mAdapter;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    public static JustListFragment newInstance(@ListTypeFrg int type, int category_id) {
        Bundle args = new Bundle();
        JustListFragment fragment = new JustListFragment();
        args.putInt(TYPE_KEY, type);
        args.putInt(CATEGORY_ID, category_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.xrecycleview_layout);
        ButterKnife.bind(this, getContentView());
        // initType must come before initData, which hands listType to the adapter, and the adapter
        // must exist before a pull reaches onRefresh or onLoadMore, both of which read mAdapter.
        initType();
        initView();
        initData();
    }


    private void initType() {
        // bundle is inherited; a missing key yields 0, which matches neither ListFrgInt code.
        listType = bundle.getInt(TYPE_KEY);
    }

    private void initView() {
        RxvUtils.initSimpleDividerRxv(mrecycleview, getApplicationContext());
        mrecycleview.setLoadingListener(this);
    }

    private void initData() {
        mAdapter = new ListAdapter4Frg(getApplicationContext(), listType);
        mrecycleview.setAdapter(mAdapter);
        mrecycleview.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // An empty list has no top item to take a cursor from, so the cursor resets to 0 and a
        // full refresh is sent.
        if (mAdapter.getTop() == null) {
            time_cursor = 0;
            sendRequest(true);
        } else {
            long temp_time = getTime_cursor(1);
            // Same cursor as last time: no request is sent, so the spinner is stopped here rather
            // than in onRequestEnd.
            if (time_cursor == temp_time) {
                showToast("数据已经是最新");
                RxvUtils.stopRefresh(mrecycleview);
            } else {
                time_cursor = temp_time;
                sendRequest(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Mirrors onRefresh, using the bottom item and pullflag -1; a repeated cursor ends the
        // load with a no-more-data toast.
        if (mAdapter.getLast() == null) {
            time_cursor = 0;
            sendRequest(false);
        } else {
            long temp_time = getTime_cursor(-1);
            if (time_cursor == temp_time) {
                showToast("没有更多数据了");
                RxvUtils.stopRefresh(mrecycleview);

            } else {
                time_cursor = temp_time;
                sendRequest(false);
            }
        }
    }

    private void sendRequest(boolean isRefresh) {
        if (!TDevice.hasInternet()) {
            RxvUtils.stopRefresh(mrecycleview);
            showToast("网络异常");
        }

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        if (refresh) {
            mAdapter.addFirstAll(data);
        } else {
            mAdapter.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mrecycleview);
    }

    /**
     * pullflag is 1 from onRefresh and -1 from onLoadMore. Both listed cases leave temp_time at 0,
     * so the result is 0; for example, after an empty-list refresh stored 0, a later pull with
     * rows present also gets 0 and only shows the toast.
     */
    public long getTime_cursor(int pullflag) {
        long temp_time = 0;
        switch (listType) {
            case ListFrgInt.会议日程:
                break;

            case ListFrgInt.会议信息:
                break;
        }
        return temp_time;
    }
}
