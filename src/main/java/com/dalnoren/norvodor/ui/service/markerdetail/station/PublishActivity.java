/*
 * Shows a paged list of PubliserBean items that the ListPresenter loads, with pull-to-refresh and
 * load-more. The static params map carries every request argument. The caller fills title, ar and
 * info_type. onRefresh and onLoadMore then set "direction" and "id", and the date filter adds
 * "time". loadDate picks the presenter call by listType, and results come back through
 * showDataList and onRequestEnd. Between onCreate and onDestroy the activity is on the event bus,
 * so an UploadMsgEvent for the same info_type triggers a refresh.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.station.PubliserBean;
import com.dalnoren.norvodor.event.UploadMsgEvent;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.OtherAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.ui.service.microbbs.NewPostActivity;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TimeUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * List screen for station posts. Its inputs come through the static params and listType fields,
 * which startActivity also puts in the Intent and onCreate reads back from it. params also serves
 * as the request map and is changed in place.
 */
public class PublishActivity extends BaseFrameActivity<ListPresenter, ListModel>
        implements ListContracts.View, XRecyclerView.LoadingListener {

    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    /**
     * Shared by startActivity, this instance and every presenter call, and changed in place by
     * each request; onDestroy sets it to null.
     */
    private static HashMap params;
    /**
     * Selects both the adapter layout and which presenter method loads data; the value 2 also
     * brings in the date filter when accessRight is false.
     */
    private static int listType;
    private OtherAdapter mAdapter;
    private TextView date_bar;
    /**
     * Copied from the "ar" entry of params; it controls the post menu and whether the date bar is
     * inflated.
     */
    public boolean accessRight = false;

    /**
     * Writes the arguments both to the static fields and to the Intent, so onCreate can read them
     * from either.
     */
    public static void startActivity(Context context, HashMap p, int type) {
        PublishActivity.params = p;
        PublishActivity.listType = type;
        Intent i = new Intent(context, PublishActivity.class);
        i.putExtra("params", p);
        i.putExtra("listType", type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgfilter_news);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("params")) {
            params = (HashMap) getIntent().getSerializableExtra("params");
        }
        // Falls back to the value already in the static field when the Intent has no "listType"
        // extra.
        listType = getIntent().getIntExtra("listType", listType);
        initView();
        registerEvent();
    }

    private void registerEvent() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this))
            BaseApplication.getInstance().getEventBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handlePostEvent(UploadMsgEvent ev) {
        // The "info_type" entry must be an Integer for this cast; for example, a map from
        // generateParams(1, ...) refreshes only on events whose category is 1.
        if (ev.category == ((int) params.get("info_type"))) {
            onRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        params=null;
        if (BaseApplication.getInstance().getEventBus().isRegistered(this))
            BaseApplication.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    private void initView() {

        // The map must contain "title" and a Boolean "ar", or these lines throw.
        mtoolbar.setTitle(params.get("title").toString());
        setToolbar(mtoolbar);
        accessRight = (boolean) params.get("ar");
        if (listType == 2 && !accessRight) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.inflat_filter);
            View inflate = viewStub.inflate();
            date_bar = (TextView) inflate.findViewById(R.id.date_tv);
            // The listener consumes every touch by returning true, and it opens the picker only on
            // ACTION_DOWN in the right fifth of the bar; for a width of 500, x must exceed 400.
            date_bar.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > v.getWidth() * 0.8)
                    showDatePickerDialog();
                return true;
            });
        }

        RxvUtils.init9DividerRxv(mrecycleview, mContext);
        mAdapter = new OtherAdapter(PublishActivity.this, listType);
        mrecycleview.setAdapter(mAdapter);
        mrecycleview.setLoadingListener(this);
        // The loading listener is set on the line above, so the refresh started here reaches
        // onRefresh and makes the first request.
        mrecycleview.setRefreshing(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without access rights the menu is cleared, so the post item that onOptionsItemSelected
        // checks for is never shown.
        if (accessRight)
            getMenuInflater().inflate(R.menu.post, menu);
        else menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.post) {
            NewPostActivity.startActivity(mContext, (int) params.get("info_type"));
        }
        return super.onOptionsItemSelected(item);
    }


    protected void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so picking the third month gives 2 and 3 is
                // passed to formeSigle.
                final String date = year + "-" + StringUtils.formeSigle(month + 1);
                String yearMonth = year + "年" + (month + 1) + "月";
                date_bar.setText(yearMonth);
                date_bar.setTextColor(Color.parseColor("#000000"));
                // Filtering is deferred to outTimeTodo, which setInterval calls with 1000;
                // inTimeTodo does nothing.
                TimeUtils.setInterval(1000, new TimeUtils.DoCallBack() {
                    @Override
                    public void inTimeTodo() {
                    }

                    @Override
                    public void outTimeTodo() {
                        filterDate(date);
                    }
                });

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datepicker.show();
    }

    private void filterDate(String effectDate) {
        // "time" stays in params, so every later refresh and load-more is also filtered by it.
        params.put("time", effectDate);
        // Emptying the adapter makes getTop() return null, so the following onRefresh sends id 0
        // and reloads from the start.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Direction 1 with the top item's id asks for entries beyond the first one shown; an empty
        // list sends id 0.
        params.put("direction", 1);
        if (mAdapter.getTop() == null) {
            params.put("id", 0);
        } else {
            PubliserBean temp = (PubliserBean) mAdapter.getTop();
            params.put("id", temp.id);
        }
        loadDate(true);
    }

    private void loadDate(boolean isRefresh) {
        if (listType == 2)
            mPresenter.messageBoardInfo(isRefresh, params);
        else
            mPresenter.imgTextInfo(isRefresh, params);
    }

    @Override
    public void onLoadMore() {
        // Direction -1 with the last item's id pages past the bottom of the list; an empty list
        // sends id 0.
        params.put("direction", -1);

        if (mAdapter.getLast() == null) {
            params.put("id", 0);
        } else {
            PubliserBean temp = (PubliserBean) mAdapter.getLast();
            params.put("id", temp.id);
        }
        loadDate(false);
    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        // The refresh or load indicator stops here, after success or error alike.
        RxvUtils.stopRefresh(mrecycleview);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List dataList, boolean isRefresh) {
        // Refresh results are put ahead of the current items and load-more results after them,
        // matching the direction each request sent.
        if (isRefresh) {
            mAdapter.addFirstAll(dataList);
        } else mAdapter.addAll(dataList);
        // The empty state is checked after the merge, so a load that returns nothing keeps earlier
        // items visible.
        if (mAdapter.getItemCount() == 0) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }
}
