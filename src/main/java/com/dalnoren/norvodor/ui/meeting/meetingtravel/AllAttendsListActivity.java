/*
 * Lets the user narrow a company, then a department, then a station through three cascading drop
 * lists, and on submit loads either the attendees' travel schedules or an attendee contact list
 * for the current meeting, depending on cType. The presenter fills the company list at start. Each
 * choice stores its id in depId and asks the presenter for the next level, whose results come back
 * through showDeparter and showStation. Submit sends depId and the meeting id to one of two API
 * calls, and the result replaces the adapter's list. In contact mode, tapping a phone number goes
 * through the permission dispatcher before a confirm dialog places the call.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.convert.ConvertCharHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.convert.IConvertCharHelper;
import com.mcxtzhang.indexlib.IndexBar.sort.ISortHelper;
import com.mcxtzhang.indexlib.IndexBar.sort.SortHelperImpl;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.meeting.AttendBean;
import com.dalnoren.norvodor.entity.meeting.TravelSchedu;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyContracts;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscriber;

@RuntimePermissions
public class AllAttendsListActivity extends BaseFrameActivity<HierarchyPresenter, HierarchyModel> implements HierarchyContracts.View {

    /**
     * Screen modes, passed to startActivity and matched in initView and onClick; only these two
     * values get a title and an adapter.
     */
    public static final int 参会人员行程 = 0;
    public static final int 参会人员通讯录 = 1;


    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;
    @BindView(R.id.select_dep)
    OrgnizationDropList selectDep;
    @BindView(R.id.select_station)
    OrgnizationDropList selectStation;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.submit_create)
    Button submitCreate;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    /**
     * Id of the most recently chosen item at any level, so submitting after picking only a company
     * queries that company; it stays null until the first choice, which onClick checks.
     */
    private String depId;
    /**
     * Set by startActivity before launch and also carried in the Intent, from which onCreate takes
     * it again, so a screen recreated by the system keeps its own type.
     */
    private static int cType;

    private ListAdapter mAdapter;
    private ISortHelper mSortHelper;
    private IConvertCharHelper mConvertCharHelper;


    /**
     * type should be one of the two mode constants; it is stored both statically and in the Intent
     * extra.
     */
    public static void startActivity(Context context, int type) {
        cType = type;
        Intent intent = new Intent(context, AllAttendsListActivity.class);
        intent.putExtra("cType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent extra wins, and the static value is only the fallback when the extra is
        // absent.
        cType = getIntent().getIntExtra("cType", cType);
        setContentView(R.layout.activity_all_attends_list);
        // Binding must come before initView and initData, which touch the bound toolbar, header
        // and drop lists.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Starts the cascade; the company list returns through showCompany, which wires the next
        // level.
        mPresenter.getCompany(Constants.SHANXIPROVICEID);
    }

    private void initView() {

        switch (cType) {
            case 参会人员行程:
                mtoolbar.setTitle("参会人员行程");
                // Travel mode keeps the layout's default header labels, while contact mode
                // relabels them and builds the adapter with a different second argument.
                mAdapter = new ListAdapter(this, 4);
                break;
            case 参会人员通讯录:
                mtoolbar.setTitle("会议通讯录");
                modifyTableHead();
                mAdapter = new ListAdapter(this, 7);
                // Phone taps go to the dispatcher, which runs call directly if CALL_PHONE is held
                // and otherwise asks for it first.
                mAdapter.setCallListener(new ListAdapter.calllistener() {
                    @Override
                    public void call(String phone) {
                        AllAttendsListActivityPermissionsDispatcher.callWithCheck(AllAttendsListActivity.this, phone);
                    }
                });
                break;
        }

        setToolbar(mtoolbar);

        RxvUtils.initSimpleDividerRxv(mrecycleview, this);
        // Each submit replaces the whole list with one response and there is no paging, so
        // pull-to-refresh and load-more are off.
        mrecycleview.setPullRefreshEnabled(false);
        mrecycleview.setLoadingMoreEnabled(false);

        mrecycleview.setAdapter(mAdapter);
    }

    private void modifyTableHead() {
        tv1.setText("姓名");
        tv2.setText("职务");
        tv3.setText("电话");
        tv4.setText("房间号");
    }


    @OnClick(R.id.submit_create)
    public void onClick() {
        // Blocks submission until at least one drop list has been chosen.
        if (StringUtils.isBlank(depId)) {
            showToast("请选择相关部门");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("department", depId);
            params.put("departmentId", depId);
            params.put("meetingId", Constants.mtId);
            switch (cType) {
                case 参会人员行程:
                    getTraveSchedu(params);
                    break;
                case 参会人员通讯录:
                    getAttendsInfo(params);
                    break;
            }
        }
    }


    private void getAttendsInfo(HashMap params) {

        // The index helpers are made on the first contact query and reused by later ones.
        if (mConvertCharHelper == null) {
            mConvertCharHelper = new ConvertCharHelperImpl();
            mSortHelper = new SortHelperImpl();
        }

        // The extra type key is added only for the contact query; the travel query receives the
        // map without it.
        params.put("type", 0);
        NetWorks.getInstance().getApi().getAllAttendsList(params).
                compose(RxSchedulers.applyIOToMainThreadSchedulers()).
                subscribe(new Subscriber<ResponseData<AttendBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The button is disabled while a request is in flight and enabled again in
                        // onCompleted or onError, so repeated taps cannot send overlapping
                        // queries.
                        submitCreate.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                        submitCreate.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestError("查询列表失败");
                        submitCreate.setEnabled(true);
                    }

                    @Override
                    public void onNext(ResponseData<AttendBean> stringResponseModel) {
                        // A code of 0 is success; any other code only shows a toast and leaves the
                        // current list in place.
                        if (stringResponseModel.code == 0) {
                            if (stringResponseModel.data != null && !stringResponseModel.data.isEmpty()) {
                                errorPager.setHide();
                                // Convert, fill tags, then sort: the sort orders rows by the index
                                // data the two earlier steps write into each AttendBean.
                                mConvertCharHelper.convert(stringResponseModel.data);
                                mConvertCharHelper.fillInexTag(stringResponseModel.data);
                                mSortHelper.sortSourceDatas(stringResponseModel.data);
                                mAdapter.setList(stringResponseModel.data);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // The adapter is not cleared here, so rows from an earlier
                                // successful query remain underneath the empty state.
                                onRequestError("查询结果为空");
                                errorPager.setEmptyState(3);
                            }
                        } else {
                            onRequestError("查询列表失败");
                        }
                    }
                });
    }


    private void getTraveSchedu(HashMap params) {
        NetWorks.getInstance().getApi().queryAllTraveSchedu(params).
                compose(RxSchedulers.applyIOToMainThreadSchedulers()).
                subscribe(new Subscriber<ResponseData<TravelSchedu>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        submitCreate.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                        submitCreate.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestError("查询列表失败");
                        submitCreate.setEnabled(true);
                    }

                    @Override
                    public void onNext(ResponseData<TravelSchedu> stringResponseModel) {
                        if (stringResponseModel.code == 0) {
                            if (stringResponseModel.data != null && !stringResponseModel.data.isEmpty()) {
                                errorPager.setHide();
                                mAdapter.setList(stringResponseModel.data);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Unlike the contact query, an empty travel result shows only the
                                // empty state, with no toast.
                                errorPager.setEmptyState(3);
                            }
                        } else {
                            onRequestError("查询列表失败");
                        }
                    }
                });
    }


    @Override
    public void showStation(List data) {
        // A null or empty station list leaves the station drop list disabled, with its arrow
        // hidden and a placeholder message.
        if (data != null && !data.isEmpty()) {
            selectStation.setisHideRightArrow(false);
            selectStation.setEnabled(true);
            selectStation.setDefaultText("选择加油站");
            selectStation.setSelectFirst(false);
            // The old listener is detached before the new items are loaded and a fresh one is
            // attached afterwards, so only choices made after loading update depId.
            selectStation.setOnChosedLitener(null);
            selectStation.setItemsData(data);

            selectStation.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
                @Override
                public void onChosed(OrgnizationBean result) {
                    // Station is the last level, so choosing one only records its id.
                    depId = result.id;
                }
            });
        } else {
            selectStation.setDefaultText("未找到加油站");
            selectStation.setisHideRightArrow(true);
            selectStation.setEnabled(false);
        }
    }

    @Override
    public void showCompany(List data) {
        selectCompany.setDefaultText("选择公司");
        selectCompany.setSelectFirst(false);
        selectCompany.setOnChosedLitener(null);
        selectCompany.setItemsData(data);

        selectCompany.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                // The company id becomes the query target at once, then departments are requested;
                // the department and station lists keep their old contents until the presenter
                // answers.
                depId = result.id;
                mPresenter.getDepart(result.id);
            }
        });
    }

    @Override
    public void showDeparter(List data) {
        selectDep.setDefaultText("选择部门");
        selectDep.setSelectFirst(false);
        selectDep.setOnChosedLitener(null);
        selectDep.setItemsData(data);

        selectDep.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                // Choosing a department makes it the query target and requests its stations.
                depId = result.id;
                mPresenter.getStation(depId);
            }
        });
    }

    /**
     * The presenter's start and end hooks do nothing here; the two list queries manage the submit
     * button themselves.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onRequestError(String msg) {
        showToast(msg);
    }



    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void call(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(Html.fromHtml(String.format("您将拨打:<font color=blue>%s</font>",phone)));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number is appended to tel: unchanged, so whatever string the adapter passed
                // is dialed as given.
                intent.setData(Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        });
        // Cancel only dismisses the dialog, and no call is made.
        builder.setNegativeButton("取消", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A denied permission is ignored silently, with no message, so the tap simply has no effect.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void noPermission() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run the pending call or report the denial.
        AllAttendsListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
