/*
 * Lists the greeting cards of the current user for the type in its arguments, using the shared
 * list presenter and model. The first refresh is started when the view is created lazily;
 * onRefresh sends the user id and type to the presenter, which answers through showDataList or
 * showError and then onRequestEnd. Loading more is switched off, so each refresh replaces the
 * whole list.
 */
package com.dalnoren.norvodor.ui.service.greetcard;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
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
 * The cards I sent (type 1) or received (type 0), all in one page.
 */
public class GreetCardFragment extends BaseFrameLazyFragment<ListPresenter, ListModel> implements ListContracts.View,
        XRecyclerView.LoadingListener {
    private static final String TYPE_KEY = "type";
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    private ListAdapter mAdapter;

    /**
     * The type goes to the list adapter and to each request; the lazy flag is stored in the
     * arguments under its own key.
     */
    public static GreetCardFragment newInstance(int type, boolean lazy) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        args.putBoolean("intent_boolean_lazyLoad", lazy);
        GreetCardFragment fragment = new GreetCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.xrecycleview_layout);
        ButterKnife.bind(this, getContentView());
        RxvUtils.initSimpleDividerRxv(mrecycleview, getApplicationContext());
        // Only pull-to-refresh is available, as each response is the whole list.
        mrecycleview.setLoadingMoreEnabled(false);
        mrecycleview.setLoadingListener(this);
        // ListAdapter type 13 shows the addressee of a sent card, type 21 the sender of a received one.
        mAdapter = new ListAdapter(getActivity(), bundle.getInt(TYPE_KEY) == 1 ? 13 : 21);
        mrecycleview.setAdapter(mAdapter);
        // Shows the refresh indicator and starts the first load through onRefresh.
        mrecycleview.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        HashMap params = new HashMap();
        // The request carries the current user's id and the same type as the adapter, 1 for sent
        // or 0 for received.
        params.put("user_id", User.getInstance().id);
        params.put("type", bundle.getInt(TYPE_KEY));
        mPresenter.getGreeningCard(true, params);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void showDataList(List dataList, boolean isClear) {
        // The list is always replaced whatever isClear says, matching the single-page load.
        mAdapter.clear();
        mAdapter.addAll(dataList);
        if (mAdapter.getListSize() == 0) {
            // With no cards, the error pager shows empty state 3 in place of the list.
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
        // Stops the refresh indicator once a request ends.
        RxvUtils.stopRefresh(mrecycleview);
    }
}
