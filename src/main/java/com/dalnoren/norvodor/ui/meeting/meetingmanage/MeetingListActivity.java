/*
 * Shows a paged list of meetings, where each request carries a time cursor taken from a meeting's
 * startTime. Pull-to-refresh sends direction 1 with the first item's startTime, and load-more
 * sends direction -1 with the last item's. The presenter answers through showDataList and
 * onRequestEnd. Refresh results are put at the front of the adapter and load-more results are
 * appended. A CreateEvent from the event bus empties the list and fetches it again from cursor
 * "0".
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.meeting.MeetingBean;
import com.dalnoren.norvodor.event.CreateEvent;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class MeetingListActivity extends BaseFrameActivity<ListPresenter, ListModel>
        implements XRecyclerView.LoadingListener, ListContracts.View {

    private ListAdapter mAdapter;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    /**
     * Built once on first use and reused for every request; each call overwrites only direction
     * and timeCursor.
     */
    private HashMap params;
    /**
     * Holds "0" when the adapter has no items, and otherwise the startTime of the item used for
     * the last request.
     */
    private String timeCourse = "0";


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeetingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        ButterKnife.bind(this);

        // The isRegistered check keeps this from registering twice; onDestroy unregisters with the
        // same check.
        registerEvent();

        initView();
        initData();


    }


    private void registerEvent(){
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }


    private void initView() {
        mtoolbar.setTitle("会议管理");
        setToolbar(mtoolbar);
        RxvUtils.initNoDividerRxv(mrecycleview, getBaseContext());

        // The listener must be set before initData calls setRefreshing(true), because that call
        // runs onRefresh and makes the first load.
        mrecycleview.setLoadingListener(this);
    }

    private void initData() {
        mAdapter = new ListAdapter(this, 0);
        mrecycleview.setAdapter(mAdapter);
        mrecycleview.setRefreshing(true);
    }


    @Override
    public void onRefresh() {

        // With an empty list the cursor is "0", so the first load and the reload after a
        // CreateEvent both start from scratch.
        if (mAdapter.getTop() == null){
            timeCourse = "0";
        }else {

            MeetingBean temp = (MeetingBean) mAdapter.getTop();
            timeCourse = temp.startTime;

        }

        mPresenter.getMeetingList(true, getParams(1, timeCourse));
    }

    @Override
    public void onLoadMore() {

        // With no items, nothing is requested, so load-more only continues from an item already
        // shown.
        if (mAdapter.getLast() != null) {

            MeetingBean temp = (MeetingBean) mAdapter.getLast();
            timeCourse = temp.startTime;
            mPresenter.getMeetingList(false, getParams(-1, timeCourse));
        }
    }


    /**
     * The first call getParams(1, "0") gives {pageSize: 10, userId: "<id>", direction: 1,
     * timeCursor: "0"}. userId is read only when the map is created.
     */
    private HashMap getParams(int pulltype, String timeCursor) {

        if (params == null) {
            params = new HashMap();
            params.put("pageSize", 10);
            params.put("userId", "" + User.getInstance().id);

        }

        params.put("direction", pulltype);
        params.put("timeCursor", timeCursor);


        return params;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The create item is inflated only for users whose roles contain "0"; for other users
        // onPrepareOptionsMenu finds no item.
        if (User.getInstance().getRoles().contains("0")){
            getMenuInflater().inflate(R.menu.createmet, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        View tv = null;
        try {
            // findItem returns null when the item was not inflated, so getActionView throws; the
            // catch leaves tv null and no listener is attached.
            tv = menu.findItem(R.id.create_met_menu).getActionView();

        }catch (Exception e){
            e.printStackTrace();
        }


        if (tv != null) {
            // A custom action view takes clicks itself, so they are handled here and not through
            // onOptionsItemSelected.
            tv.setOnClickListener(v -> {
                MeetingCreateActivity.startActivity(MeetingListActivity.this);
            });

        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

        // Runs after each request whatever its result, so the refresh or load-more indicator
        // always stops.
        RxvUtils.stopRefresh(mrecycleview);
    }

    @Override
    public void showError(String msg) {

        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {

        // An empty refresh result changes nothing and shows nothing; an empty load-more result
        // shows the no-more-data toast.
        if (refresh) {
            if (data.size() > 0) {

                mAdapter.addFirstAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (data.size() > 0) {
                mAdapter.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(getString(R.string.no_more_data));
            }
        }


        // The empty state is checked again after every result, so the error pager shows only while
        // the adapter holds no items.
        if (mAdapter.getItemCount()==0){
            errorPager.setEmptyState(3);

        }else {
            errorPager.setHide();
        }

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refresh(CreateEvent event) {

        // Clearing first makes getTop return null, so onRefresh reloads from cursor "0".
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        onRefresh();

    }
}
