/*
 * Lists meeting attendees filtered by check-in state, with keyword search, paged loading and
 * tap-to-call. The "rType" extra picks the toolbar title and, through getParams, the "report"
 * filter sent with every ListPresenter.getUnRegisterPeople request. Results come back through
 * showDataList, which appends to the adapter. Paging and search share one parameter map that is
 * only partly rewritten per request. Phone taps go through
 * RegesterReportActivityPermissionsDispatcher, which later calls call or noPermission depending on
 * the CALL_PHONE outcome.
 */
package com.dalnoren.norvodor.ui.meeting.meetingregister;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.meeting.AttendBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RegesterReportActivity extends BaseFrameActivity<ListPresenter, ListModel> implements ListContracts.View, XRecyclerView.LoadingListener {

    private ListAdapter mAdapter;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.search_editview)
    SearchView searchEditview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    /**
     * Created on the first getParams call and then reused, holding both the fixed keys and the
     * per-request keys.
     */
    private HashMap params;
    /**
     * Search text sent as "name". It starts empty and changes only when a query is submitted, so
     * later page loads keep the last submitted keyword.
     */
    private String keyword = "";

    public final static int 已报到 = 1;
    public final static int 未报到 = 0;


    public static void startActivity(Context mContext, int reportType) {
        Intent intent = new Intent(mContext, RegesterReportActivity.class);
        intent.putExtra("rType", reportType);
        mContext.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregester_report);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, and any value other than 0 gets the second title.
        if (getIntent().getIntExtra("rType", 0) == 0) {
            mtoolbar.setTitle("未报到人员名单");
        } else {
            mtoolbar.setTitle("已报到人员名单");
        }
        setToolbar(mtoolbar);
        initView();
        initData();
    }

    private void initView() {
        RxvUtils.initSimpleDividerRxv(mrecycleview, this);
        // Pull-to-refresh is off, so further pages arrive only through onLoadMore when the list is
        // scrolled to its end.
        mrecycleview.setPullRefreshEnabled(false);
        mrecycleview.setLoadingMoreEnabled(true);
        mrecycleview.setLoadingListener(this);
        mAdapter = new ListAdapter(mContext, 19);
        mrecycleview.setAdapter(mAdapter);
        // A tapped number is not dialed directly; the dispatcher first checks the CALL_PHONE
        // permission and may ask the user for it.
        mAdapter.setCallListener(phone -> {
            RegesterReportActivityPermissionsDispatcher.callWithCheck(RegesterReportActivity.this, phone);
        });
        searchEditview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // The list is cleared first because showDataList appends. Without this, the new
                // search results would follow the old ones.
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getUnRegisterPeople(true, getParams(1, 0));
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void initData() {
        onRefresh();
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
        // Appends whatever arrives, whatever the refresh flag says. If the adapter holds nothing
        // at all, the error pager switches to its empty state; otherwise it is hidden and the list
        // redrawn.
        mAdapter.addAll(data);
        if (mAdapter.getListSize() == 0) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Requests the first page with direction 1 and id 0, keeping the current keyword.
        mPresenter.getUnRegisterPeople(true, getParams(1, 0));
    }

    @Override
    public void onLoadMore() {
        // The next page is keyed on the last loaded item. For example, if that AttendBean has id
        // 42, the request carries direction -1 and id 42. The cast requires every adapter item to
        // be an AttendBean.
        AttendBean temp = (AttendBean) mAdapter.getLast();
        mPresenter.getUnRegisterPeople(false, getParams(-1, temp.id));
    }


    /**
     * Reached only once CALL_PHONE is granted. It shows the number in a confirmation dialog and
     * starts ACTION_CALL with a tel: URI only after the positive button is pressed.
     */
    @NeedsPermission("android.permission.CALL_PHONE")
    void call(String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(Html.fromHtml(String.format("您将拨打:<font color=blue>%s</font>", phone)));
        builder.setPositiveButton("确定", (dialogInterface, which) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher finish or drop the stored pending call once
        // the user answers.
        RegesterReportActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void noPermission() {

    }

    /**
     * pageSize 15, meetingId and report are set only on the first call; direction, id and name are
     * overwritten on every call. The same map object is returned each time.
     */
    private HashMap getParams(int pulltype, int currentId) {
        if (params == null) {
            params = new HashMap();
            params.put("pageSize", 15);
            params.put("meetingId", Constants.mtId);
            params.put("report", getIntent().getIntExtra("rType", 0));
        }
        params.put("direction", pulltype);
        params.put("id", currentId);
        params.put("name", keyword);
        return params;
    }

}
