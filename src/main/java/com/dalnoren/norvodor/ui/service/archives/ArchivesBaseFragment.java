/*
 * Shows one of three archive lists in a pull-to-refresh recycler, picked by the index given to
 * newInstance, and lets the user filter it by year and company. Refresh and load more take a
 * cursor id from the adapter's first or last row, fill the shared request map in getParams and ask
 * the presenter for the matching list. Rows come back through showDataList, which prepends or
 * appends them according to pullType. Choosing a filter empties the adapter and refreshes, and the
 * company request made at start is cancelled when the view is destroyed.
 */
package com.dalnoren.norvodor.ui.service.archives;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.service.CadreBean;
import com.dalnoren.norvodor.entity.service.HealthStateEntity;
import com.dalnoren.norvodor.entity.service.SalveeBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.ArchiveAdapter;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.StringDownList;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ArchivesBaseFragment extends BaseFrameLazyFragment<ListPresenter, ListModel> implements ListContracts.View, XRecyclerView.LoadingListener {

    /**
     * Indices into the archives tab list; each one picks a layout, an adapter mode, a row class
     * and a presenter call.
     */
    public static final int 扶贫档案 = 0;
    public static final int 干部档案 = 1;
    public static final int 健康档案 = 2;
    /**
     * Argument key under which newInstance stores the index that onCreateViewLazy, onRefresh and
     * onLoadMore read back.
     */
    public static final String ArchivesFragmentID = "ArchivesFragmentID";
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.select_year)
    StringDownList yearListView;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;

    /**
     * Set to 1 by a refresh and -1 by a load more; showDataList uses it to choose where rows go,
     * and any other value adds nothing.
     */
    private int pullType;
    /**
     * Id of the item last sent as the paging cursor, or -1 for an empty list. Refresh and load
     * more share it, so load more compares against whichever ran last.
     */
    private int pid;

    private Subscription companySubscription;

    private ArchiveAdapter mAdapter;
    /**
     * Year and company filters; null until the user picks one, and written into the request map as
     * null in that case.
     */
    private String addTime = null, companyId = null;

    /**
     * One request map, created on first use and reused for every request; each call overwrites the
     * cursor, filters and direction, while pageSize stays 18.
     */
    private HashMap params;

    public static ArchivesBaseFragment newInstance(int ID) {
        ArchivesBaseFragment fragment = new ArchivesBaseFragment();
        Bundle args = new Bundle();
        args.putInt(ArchivesFragmentID,ID);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Each index inflates its own layout and binds before the adapter is made, because binding
     * reads the content view; the adapter mode equals the index. List setup comes before initData,
     * since initData attaches the adapter and fires the first refresh.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        switch (getArguments().getInt(ArchivesFragmentID)){
            case 扶贫档案:
                setContentView(R.layout.fragment_archives_base);
                ButterKnife.bind(this, getContentView());
                mAdapter = new ArchiveAdapter(getContext(), 0);
                break;
            case 干部档案:
                setContentView(R.layout.fragment_archives_base1);
                ButterKnife.bind(this, getContentView());
                mAdapter = new ArchiveAdapter(getContext(), 1);
                break;
            case 健康档案:
                setContentView(R.layout.fragment_archives_base2);
                ButterKnife.bind(this, getContentView());
                mAdapter = new ArchiveAdapter(getContext(), 2);
                break;
            default:
                break;
        }
        initRxy();
        initData();
    }

    /**
     * Fills the company drop list without preselecting an entry; the listener is detached while
     * items are replaced and attached afterwards. Picking a company stores its id, empties the
     * list and refreshes under the new filter.
     */
    public void showCompany(List data) {
        selectCompany.setOnChosedLitener(null);
        selectCompany.setSelectFirst(false);
        selectCompany.setDefaultText("选择公司");
        selectCompany.setItemsData(data);
        selectCompany.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                //查询

                companyId = result.id;
                resetAdapter();
                onRefresh();
            }
        });

    }

    /**
     * Offers each year from the current one down to 1949, newest first, so the list has current
     * year minus 1948 entries. A choice becomes the addTime filter, then the list is emptied and
     * refreshed.
     */
    private void initYears() {
        int currenYear = Integer.parseInt(DateUtils.getNowYear());
        List<String> yearList = new ArrayList<>();
        for (int i = currenYear; i >= 1949; i--) {
            yearList.add(i + "");
        }
        yearListView.setItemsData(yearList);
        yearListView.setDefaultText("选择日期");
        yearListView.setOnChosedLitener(new BaseDownListView.XDLListener<String>() {
            @Override
            public void onChosed(String result) {
                addTime = result;
                resetAdapter();
                onRefresh();
            }
        });



    }

    /**
     * Empties the list so the next refresh finds no first row and sends -1 as its cursor.
     */
    private void resetAdapter() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }
    private void initRxy() {
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getApplicationContext());
        mRecyclerView.setLoadingListener(this);
    }

    private void initData() {
        mRecyclerView.setAdapter(mAdapter);
        initYears();
        getCompanyData();
        onRefresh();
    }

    @Override
    public void onRequestStart() {


    }

    /**
     * Stops the pull indicator; onLoadMore also calls it when it returns without a request,
     * because no response will come to stop it.
     */
    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mRecyclerView);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * A refresh puts the rows at the top, a load more at the bottom. An empty refresh result while
     * rows are already shown only adds the up-to-date toast. Afterwards the error pager shows its
     * empty state if the adapter holds no rows and hides otherwise.
     */
    @Override
    public void showDataList(List data, boolean refresh) {
        if (pullType == 1) {
            if (data != null && data.isEmpty() && mAdapter.getListSize() > 0) {
                showToast("数据已经是最新了");
            }
            mAdapter.addFirstAll(data);
        } else if (pullType == -1) {
            mAdapter.addAll(data);
        }

        if (mAdapter.getListSize() == 0) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Sends the first row's id as the cursor with direction 1, or -1 when the list is empty,
     * casting the row to the class its tab holds. Example: first row id 57 gives id 57, direction
     * 1; right after a filter change the list is empty, so id -1.
     */
    @Override
    public void onRefresh() {
        pullType = 1;
        switch (getArguments().getInt(ArchivesFragmentID)){
            case 扶贫档案:
                if (mAdapter.getTop() == null) {
                    pid = -1;
                } else {

                    int time_temp = ((SalveeBean) mAdapter.getTop()).getId();

                    // The top id is always sent so that rows added later are fetched.
                    pid = time_temp;
                }
                mPresenter.getSalveeList(true, getParams(1, pid, 0));
                break;
            case 干部档案:
                if (mAdapter.getTop() == null) {
                    pid = -1;
                } else {

                    int time_temp = ((CadreBean) mAdapter.getTop()).getId();

                    pid = time_temp;
                }
                mPresenter.getCadreList(true, getParams(1, pid, 1));
                break;
            case 健康档案:
                if (mAdapter.getTop() == null) {
                    pid = -1;
                } else {

                    int time_temp = ((HealthStateEntity) mAdapter.getTop()).getId();

                    pid = time_temp;
                }
                mPresenter.getHealthList(true, getParams(1, pid, 2));
                break;
            default:
                break;
        }

    }

    /**
     * Writes cursor, both filters and direction into the shared map and returns it. All three
     * branches write the same keys, so type only decides whether the map is touched; each request
     * gets the same map object as the one before.
     */
    private HashMap getParams(int pullType, int id, int type) {
        switch (type){
            case 扶贫档案:
                if (params == null) {
                    params = new HashMap();
                    params.put("pageSize", 18);
                }
                params.put("id", id);
                params.put("addTime", addTime);
                params.put("companyId", companyId);
                params.put("direction", pullType);
                break;
            case 干部档案:
                if (params == null) {
                    params = new HashMap();
                    params.put("pageSize", 18);
                }
                params.put("id", id);
                params.put("addTime", addTime);
                params.put("companyId", companyId);
                params.put("direction", pullType);
                break;
            case 健康档案:
                if (params == null) {
                    params = new HashMap();
                    params.put("pageSize", 18);
                }
                params.put("id", id);
                params.put("addTime", addTime);
                params.put("companyId", companyId);
                params.put("direction", pullType);
                break;
            default:
                break;
        }
        return params;
    }

    /**
     * Sends the last row's id with direction -1, or -1 when the list is empty, and the rows are
     * appended. If that id equals pid, no request is made: a no-more-data toast shows and the
     * indicator stops. Example: last row 40 and pid 45 give pid 40 and a request; if nothing is
     * appended, the next pull finds 40 equal to pid and stops.
     */
    @Override
    public void onLoadMore() {
        pullType = -1;

        switch (getArguments().getInt(ArchivesFragmentID)){
            case 扶贫档案:
                if (mAdapter.getLast() == null) {
                    pid = -1;
                } else {
                    SalveeBean  temp = (SalveeBean) mAdapter.getLast();
                    int id_temp = temp.getId();
                    if (id_temp == pid) {
                        showToast("没有更多数据");
                        onRequestEnd();
                        return;
                    }
                    pid = temp.getId();
                }
                mPresenter.getSalveeList(true, getParams(-1, pid, 0));
                break;
            case 干部档案:
                if (mAdapter.getLast() == null) {
                    pid = -1;
                } else {
                    CadreBean  temp = (CadreBean) mAdapter.getLast();
                    int id_temp = temp.getId();
                    if (id_temp == pid) {
                        showToast("没有更多数据");
                        onRequestEnd();
                        return;
                    }
                    pid = temp.getId();
                }
                mPresenter.getCadreList(true, getParams(-1, pid, 1));
                break;
            case 健康档案:
                if (mAdapter.getLast() == null) {
                    pid = -1;
                } else {
                    HealthStateEntity temp = (HealthStateEntity) mAdapter.getLast();
                    int id_temp = temp.getId();
                    if (id_temp == pid) {
                        showToast("没有更多数据");
                        onRequestEnd();
                        return;
                    }
                    pid = temp.getId();
                }
                mPresenter.getHealthList(true, getParams(-1, pid, 2));
                break;
            default:
                break;
        }
    }
    /**
     * Cancels the company request so its result is not delivered to a destroyed view.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (companySubscription != null) {
            companySubscription.unsubscribe();
        }
    }

    /**
     * Loads the organisations under the root id from Constants; only code 0 fills the company
     * list, other codes are ignored and errors are only printed.
     */
    private void getCompanyData() {
        companySubscription = new HierarchyModel().getOrgList(Constants.SHANXIPROVICEID)
                .subscribe(new Subscriber<ResponseData<OrgnizationBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseData<OrgnizationBean> reseponse) {
                        if (reseponse.code == 0) {
                            showCompany(reseponse.data);
                        }
                    }
                });
    }
}
