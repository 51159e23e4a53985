/*
 * Shows a paged list of meeting check-ins, with a button that opens the QR scanner to check in.
 * Paging works by record id. Pull-to-refresh asks for rows relative to the first item's id
 * (direction 1), and load-more asks for rows relative to the last item's id (direction -1).
 * ListPresenter answers through showDataList, which hands refresh results to addFirstAll and
 * load-more results to addAll. Check-in results arrive as event-bus events; a success triggers a
 * refresh so the new record appears.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.meeting.CheckBean;
import com.dalnoren.norvodor.event.checkEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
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

public class ImCheckFragment extends BaseFrameLazyFragment<ListPresenter, ListModel> implements ListContracts.View, XRecyclerView.LoadingListener {


    @BindView(R.id.scan_qroc)
    Button scanQroc;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    private ListAdapter mAdapter;
    /**
     * Cursor id sent with each request; it is "-1" when the adapter has no top item.
     */
    private String timeCourse = "-1";
    /**
     * One map is reused by every request; getParams overwrites all five keys on each call, so no
     * value from an earlier call survives.
     */
    private HashMap params;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_im_check);
        ButterKnife.bind(this, getContentView());
        registerEvent();
        initView();
    }

    private void registerEvent() {
        // The check skips a second register call, which EventBus rejects with an exception for an
        // already registered subscriber.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here stops check-in events from reaching a fragment that is no longer
        // attached.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    private void initView() {
        RxvUtils.initSimpleDividerRxv(mrecycleview, getActivity());
        mAdapter = new ListAdapter(getApplicationContext(), 6);
        mrecycleview.setAdapter(mAdapter);
        // The listener is set before setRefreshing(true), so the refresh started on the next line
        // can reach onRefresh, which performs the first load.
        mrecycleview.setLoadingListener(this);
        mrecycleview.setRefreshing(true);

    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mrecycleview);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        // A refresh adds any returned rows and then decides between the empty page and the list. A
        // load-more with no rows only shows a toast and leaves the list as it is.
        if (refresh) {
            if (data.size() > 0) {
                mAdapter.addFirstAll(data);
                mAdapter.notifyDataSetChanged();
            }
            // Checked after adding, so a refresh that returns nothing keeps an existing non-empty
            // list visible.
            if (mAdapter.getItemCount() == 0) {
                errorPager.setEmptyState(3);
            } else {
                errorPager.setHide();
            }
        } else {
            if (data.size() > 0) {
                mAdapter.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(getString(R.string.no_more_data));
            }
        }
    }

    @OnClick(R.id.scan_qroc)
    public void onClick() {
        ScannerActivity.startActivity(getApplicationContext(), ScannerActivity.FOR_CHECK);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkSuccess(checkEvent.CheckSuccess success) {
        showToast("签到成功");
        // onRefresh uses the current top id as its cursor, so the rows already shown stay in
        // place.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkFial(checkEvent.CheckFail fail) {
        showToast(fail.msg);
    }

    @Override
    public void onRefresh() {
        // Example: a top item with id "57" sends direction 1 and id "57"; an empty adapter sends
        // "-1".
        if (mAdapter.getTop() == null) {
            timeCourse = "-1";
        } else {
            CheckBean temp = (CheckBean) mAdapter.getTop();
            timeCourse = temp.id;
        }
        mPresenter.getMeetingCheckList(true, getParams(1, timeCourse));
    }

    @Override
    public void onLoadMore() {
        // With no last item there is no cursor, so no request is made.
        if (mAdapter.getLast() != null) {
            CheckBean temp = (CheckBean) mAdapter.getLast();
            timeCourse = temp.id;
            mPresenter.getMeetingCheckList(false, getParams(-1, timeCourse));
        }
    }

    private HashMap getParams(int direction, String timeCursor) {
        if (params == null) {
            params = new HashMap();
        }
        params.put("direction", direction);
        params.put("id", timeCursor);
        // meetingId is read from Constants.mtId on every call; pageSize 10 and signType 0 are
        // fixed.
        params.put("meetingId", Constants.mtId);
        params.put("pageSize", 10);
        params.put("signType", 0);
        return params;
    }
}
