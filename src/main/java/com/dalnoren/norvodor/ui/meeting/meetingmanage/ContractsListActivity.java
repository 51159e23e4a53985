/*
 * Shows contacts for a chosen organisation and marks those already picked, using a shared
 * selection map taken from Config according to cType. onCreate reads title and type, initType
 * picks the map, initView builds the list over it, and initData loads the first drop list.
 * Choosing a company loads its departments and choosing a department loads its stations; each
 * choice overwrites depId. The search button fetches contacts for depId, flags each one found in
 * the selection map, and refills the list, index bar and header decoration together. On close it
 * posts a ContractsEvent carrying cType.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.TitleItemDecoration;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.meeting.ContractsBean;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.event.ContractsEvent;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.PeopleAdapter;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyContracts;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyPresenter;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.decorator.EasyDividerItemDecoration;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * CALL_PHONE for call() is checked and requested through
 * ContractsListActivityPermissionsDispatcher, which answers by calling call() or deniedCall().
 */
@RuntimePermissions
public class ContractsListActivity extends BaseFrameActivity<HierarchyPresenter, HierarchyModel> implements HierarchyContracts.View {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.select_station)
    OrgnizationDropList selectStation;
    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;
    @BindView(R.id.select_dep)
    OrgnizationDropList selectDep;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    private PeopleAdapter mAdapter;
    /**
     * Keyed by contact id, this map decides which fetched contacts are flagged selected; it stays
     * null when cType is not one of "0" to "3".
     */
    SparseArrayCompat<ContractsBean> currentList;
    /**
     * One list instance shared by the adapter, index bar and title decoration; it is cleared and
     * refilled in place and the field is never reassigned.
     */
    private List<ContractsBean> mDatas = new ArrayList<>();
    private LinearLayoutManager mManager;
    private TitleItemDecoration mDecoration;
    private Subscription searchSubscription;
    /**
     * Holds the last id chosen at any level (company, department or station), so the search uses
     * whichever was picked most recently; it is null before any choice.
     */
    private String depId;
    @BindView(R.id.search_contracts)
    ImageView searchContracts;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    /**
     * Static, so it keeps the last value set by startActivity or onCreate; it is also the value
     * posted in onDestroy.
     */
    public static String cType;


    private static String mTitile;

    /**
     * Title and type are kept in static fields and also put in the Intent, from which onCreate
     * takes them again, so a screen recreated by the system keeps its own values.
     */
    public static void startActivity(Context context, String mtitile, String type) {
        mTitile = mtitile;
        cType = type;
        Intent intent = new Intent(context, ContractsListActivity.class);
        intent.putExtra("mTitile", mtitile);
        intent.putExtra("cType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contracts_list);
        ButterKnife.bind(this);
        // Without these extras the static values left by the last startActivity call stay in use.
        if (getIntent().hasExtra("cType")) {
            mTitile = getIntent().getStringExtra("mTitile");
            cType = getIntent().getStringExtra("cType");
        }
        // initType must run before initView because the adapter is built with currentList.
        initType();
        initView();
        initData();
    }

    private void initType() {
        // cType must be non-null here, since a switch on a null String throws
        // NullPointerException.
        switch (cType) {
            case "0":
                currentList = Config.leadList;
                break;
            case "1":
                currentList = Config.orgList;
                break;
            case "2":
                currentList = Config.ctrList;
                break;
            case "3":
                currentList = Config.liexiList;
                break;
            default:
                break;
        }
    }

    private void initView() {
        mtoolbar.setTitle(mTitile);
        setToolbar(mtoolbar);
        // The same layout manager instance is handed to the index bar below.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new PeopleAdapter(this, currentList, mDatas, false);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new TitleItemDecoration(this, mDatas));
        EasyDividerItemDecoration line_diver = new EasyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.bg_recycler_view_divider);
        mRv.addItemDecoration(line_diver);
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);

    }

    private void initData() {
        // Only the top level of the cascade loads here, which is the companies under a fixed
        // province id; lower levels load as the user picks.
        mPresenter.getCompany(Constants.SHANXIPROVICEID);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    protected void onDestroy() {
        // Posted on every close, whether or not a search ran.
        BaseApplication.getInstance().getEventBus().post(new ContractsEvent(cType));
        // Cancels a pending search so its callbacks no longer reach this screen's views.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void showStation(List data) {
        // With no stations the drop list is disabled and its arrow hidden, so it cannot be opened.
        if (null != data && !data.isEmpty()) {
            selectStation.setisHideRightArrow(false);
            selectStation.setEnabled(true);
            selectStation.setDefaultText("选择加油站");
            selectStation.setSelectFirst(false);
            // The listener is dropped while the items are replaced and attached only afterwards,
            // so any choice event raised during the refill reaches no listener.
            selectStation.setOnChosedLitener(null);
            selectStation.setItemsData(data);
            selectStation.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
                @Override
                public void onChosed(OrgnizationBean result) {
                    // A station choice only updates depId and loads nothing further.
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
                // A company choice sets depId to the company, so a search made now uses the
                // company id, and it also loads that company's departments.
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
                depId = result.id;
                mPresenter.getStation(depId);
            }
        });
    }

    @OnClick(R.id.search_contracts)
    public void onClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("departmentId", depId);
        params.put("userId", User.getInstance().id + "");
        // The button is disabled from onStart until completion or error, so a second search cannot
        // start in the meantime; the subscription is kept so onDestroy can cancel it.
        searchSubscription = NetWorks.getInstance().getApi()
                .getContracts(params)
                .compose(RxSchedulers.<ResponseData<ContractsBean>>applyIOToMainThreadSchedulers())
                .flatMap(new Func1<ResponseData<ContractsBean>, Observable<List<ContractsBean>>>() {
                    @Override
                    public Observable<List<ContractsBean>> call(ResponseData<ContractsBean> contractsBeanResponseData) {
                        // A non-zero code becomes an empty list, which onNext shows as the empty
                        // state rather than as an error.
                        if (contractsBeanResponseData.code != 0)
                            return Observable.<List<ContractsBean>>just(new ArrayList<ContractsBean>());
                        // A contact is flagged selected when its id is a key in currentList; for
                        // example, with keys 5 and 9, fetched ids 5, 7 and 9 come out selected,
                        // unselected, selected.
                        return Observable.from(contractsBeanResponseData.data)
                                .map(contactsBean -> {
                                    if (currentList.get(contactsBean.id) != null) {
                                        contactsBean.isSelected = true;
                                    } else
                                        contactsBean.isSelected = false;
                                    return contactsBean;
                                }).toList();
                    }
                }).subscribe(new Subscriber<List<ContractsBean>>() {
            @Override
            public void onStart() {
                searchContracts.setEnabled(false);
            }

            @Override
            public void onCompleted() {
                searchContracts.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                searchContracts.setEnabled(true);
            }

            @Override
            public void onNext(List<ContractsBean> contractsBeen) {
                // An empty or null result leaves mDatas as it was and only switches the error
                // pager to empty state 3.
                if (null != contractsBeen && !contractsBeen.isEmpty()) {
                    errorPager.setHide();
                    mDatas.clear();
                    mDatas.addAll(contractsBeen);
                    // The adapter, index bar and decoration are all pointed at mDatas again and
                    // refreshed, which keeps rows, index letters and headers in step.
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mDatas).invalidate();
                    mDecoration.setmDatas(mDatas);
                } else
                    errorPager.setEmptyState(3);
            }
        });
    }

    /**
     * The number that call() dials as a tel: URI.
     */
    private String phone;

    /**
     * Reached only once CALL_PHONE is held; ACTION_CALL places the call directly rather than
     * opening the dialer.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void call() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which runs call() or deniedCall().
        ContractsListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void deniedCall() {
        showToast("没有拨打电话权限");
    }
}
