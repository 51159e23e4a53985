/*
 * Paged list of people who have or have not signed in to a meeting, driven by a parameter map
 * handed to startActivity. The map is kept both in a static field and as an intent extra, and
 * onCreate falls back to the extra when the static field is null. Every request goes through
 * getParams, which overwrites the direction, id and name entries of that same map before passing
 * it to getUnCheckPeople. Results are appended in showDataList. Tapping a phone number goes
 * through the permission dispatcher to a confirmation dialog that places the call.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dalnoren.norvodor.entity.meeting.SignPeopleBean;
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
public class CheckReportActivity extends BaseFrameActivity<ListPresenter, ListModel> implements ListContracts.View, XRecyclerView.LoadingListener {


    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.search_editview)
    SearchView searchEditview;
    private ListAdapter mAdapter;
    private String keyword = "";
    /**
     * Being static, the map is shared by every instance and outlives the activity; startActivity
     * sets it, and getParams changes it in place.
     */
    private static HashMap params;

    /**
     * These values are compared with the map's ifSign entry in onCreate to choose the toolbar
     * title.
     */
    public static final int 已签到 = 1;
    public static final int 未签到 = 0;

    public static void startActivity(Context mContext, HashMap pas) {
        params = pas;
        Intent intent = new Intent(mContext, CheckReportActivity.class);
        // The same map also travels as a Serializable extra, so onCreate can recover it when the
        // static field is null, such as after the process restarts.
        intent.putExtra("params", pas);
        mContext.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregester_report);
        ButterKnife.bind(this);
        if (params == null) {
            params = (HashMap) getIntent().getSerializableExtra("params");
        }

        // The ifSign entry must be an Integer present in the map, or the cast throws; only 0
        // selects the first title, and any other value shows the second.
        if ((int) params.get("ifSign") == 未签到) {
            mtoolbar.setTitle("未签到人员名单");
        } else {
            mtoolbar.setTitle("已签到人员名单");
        }
        setToolbar(mtoolbar);
        initView();
        initData();
    }

    private void initView() {
        RxvUtils.initSimpleDividerRxv(mrecycleview, this);
        // Pull-to-refresh is off, so after the first page the list grows only through load-more,
        // which calls onLoadMore.
        mrecycleview.setPullRefreshEnabled(false);//下拉刷新
        mrecycleview.setLoadingMoreEnabled(true);
        mrecycleview.setLoadingListener(this);
        mAdapter = new ListAdapter(mContext, 19);
        mrecycleview.setAdapter(mAdapter);
        mAdapter.setCallListener(new ListAdapter.calllistener() {
            @Override
            public void call(final String phone) {
                // The dispatcher runs call() at once if CALL_PHONE is already held, and otherwise
                // asks for it first.
                CheckReportActivityPermissionsDispatcher.callWithCheck(CheckReportActivity.this, phone);
            }
        });

        searchEditview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query is stored as the keyword and the list is emptied before the
                // first page is requested with direction 1 and id 0, the same as onRefresh.
                keyword = query;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getUnCheckPeople(true, getParams(1, 0));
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

        // The refresh flag is not read: rows are always appended, and the list is emptied only on
        // search submit.
        mAdapter.addAll(data);
        // Empty state 3 appears only when the adapter is still empty after appending, and
        // notifyDataSetChanged is called only in the non-empty branch.
        if (mAdapter.getListSize() == 0) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getUnCheckPeople(true, getParams(1, 0));
    }

    @Override
    public void onLoadMore() {
        // The next page uses direction -1 and the last row's user_id, so at least one row must be
        // present and it must be a SignPeopleBean.
        SignPeopleBean temp = (SignPeopleBean) mAdapter.getLast();
        mPresenter.getUnCheckPeople(false, getParams(-1, temp.user_id));
    }

    /**
     * Package-private, so the dispatcher in the same package can call it once the permission is
     * held.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void call(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The number is shown in blue inside an HTML message; ACTION_CALL starts the call
        // directly, and only when the positive button is pressed.
        builder.setMessage(Html.fromHtml(String.format("您将拨打:<font color=blue>%s</font>", phone)));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //拒绝授权走函数
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void noPermission() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded here so the dispatcher can run the pending call or
        // noPermission.
        CheckReportActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The one static map is changed in place and returned, so each call overwrites the previous
     * values; name carries the current keyword, which stays empty until a search is submitted.
     */
    private HashMap getParams(int pulltype, int currentId) {
        params.put("direction", pulltype);
        params.put("id", currentId);
        params.put("name", keyword);
        return params;
    }
}
