/*
 * Lets the user pick one branch from a single dropdown (types 查询党员 and 团员), or a department and
 * then a station (type 全部员工), and then pages through a list of people the presenter fetches for
 * that choice. startActivity stores the type and an id in static fields, and onCreate reads them
 * to inflate a one- or two-selector layout and to ask the presenter for the first dropdown's data.
 * The presenter callbacks showccpData, showtuanData, showDeparter and showStation fill the
 * dropdowns, and each selection writes departmentId. Submitting builds a shared params map and
 * asks for the first page. Load-more reuses that map with the last shown item's id, and showStuffs
 * merges each result into the adapter.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.station.StuffItem;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.service.markerdetail.station.mp.StuffContracts;
import com.dalnoren.norvodor.ui.service.markerdetail.station.mp.StuffModel;
import com.dalnoren.norvodor.ui.service.markerdetail.station.mp.StuffPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.HashMap;
import java.util.List;

public class StuffQueryActivity extends BaseFrameActivity<StuffPresenter, StuffModel> implements XRecyclerView.LoadingListener, StuffContracts.View {
    public static final int 全部员工 = 3;
    public static final int 团员 = 2;
    public static final int 查询党员 = 0;

    private OrgnizationDropList selectDep;
    private OrgnizationDropList selectStation;
    private Toolbar mtoolbar;
    private ErrorPager errorPager;
    private Button submit_create;
    private XRecyclerView mrecycleview;
    /**
     * Static, so startActivity can set it before the activity exists, and every instance reads the
     * value from the most recent startActivity call. It picks the layout in initView and the
     * presenter request in initData.
     */
    private static int type_id;
    /**
     * Static like type_id, and passed to the first presenter request in initData.
     */
    private static String id;
    private ListAdapter mAdapter;
    private int current_id;//记录下上一次数据的ID
    /**
     * Holds the id of the latest dropdown choice. In the 全部员工 mode a station choice overwrites the
     * department choice. Submit refuses to query while this is null or empty.
     */
    private String departmentId;
    /**
     * Set to 1 by onRefresh and -1 by onLoadMore, and sent as the request's direction.
     */
    private int pulltype;
    /**
     * Stays null until the first submit, then the same map is reused. Until then sendRequest does
     * nothing.
     */
    private HashMap params;
    private TextView label_name;

    /**
     * The intent carries no extras, so the values go into the static fields first; whatever was
     * set last is what onCreate reads.
     */
    public static void startActivity(Context context, int type, String fld) {
        type_id = type;
        id = fld;
        Intent intent = new Intent(context, StuffQueryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stuff_list_layout);
        initView();

        initData();


    }

    private void initView() {
        mtoolbar = findViewById(R.id.mtoolbar);
        mrecycleview = findViewById(R.id.mrecycleview);
        errorPager = findViewById(R.id.error_pager);
        View container = null;
        // Only the three known types inflate a stub. selectStation is bound only in the 全部员工 case
        // and label_name only in the single-condition case.
        switch (type_id) {
            case 团员:
            case 查询党员:


                mtoolbar.setTitle(type_id == 查询党员 ? "党员" : "团员");
                container = initSingleItem();
                label_name.setText(type_id == 查询党员 ? "党支部：" : "团支部：");
                final String defaultText = type_id == 查询党员 ? "选择党支部" : "选择团支部";
                // Runs 400 ms later, after initData has asked for the branch list; showccpData and
                // showtuanData set the same text.
                new Handler().postDelayed(() -> selectDep.setDefaultText(defaultText), 400);


                break;

            case 全部员工:
                mtoolbar.setTitle("员工");
                ViewStub viewStub = findViewById(R.id.two_conditions);

                container = viewStub.inflate();
                selectDep = container.findViewById(R.id.select_dep);
                selectStation = container.findViewById(R.id.select_station);

                break;
            default:
                break;


        }
        // Looks up the submit button inside whichever container was inflated above.
        submit_create = container.findViewById(R.id.submit_create);


        setToolbar(mtoolbar);
        RxvUtils.initSimpleDividerRxv(mrecycleview, this);
        // Pull-down refresh is switched off, so load-more is the only gesture that triggers
        // requests from the list itself.
        mrecycleview.setPullRefreshEnabled(false);
        mAdapter = new ListAdapter(this, 15);
        mAdapter.setCallListener(phone -> {
        });
        mrecycleview.setAdapter(mAdapter);
        mrecycleview.setLoadingListener(this);
        submit_create.setOnClickListener(v -> {

            // TextUtils.isEmpty also covers null, which is departmentId's value until a dropdown
            // choice is made.
            if (TextUtils.isEmpty(departmentId)) showToast("请选择查询条件");
            else loadList();
        });


    }

    @NonNull
    private View initSingleItem() {
        ViewStub viewStub = findViewById(R.id.one_conditions);

        View container = viewStub.inflate();
        label_name = container.findViewById(R.id.label_name);
        selectDep = container.findViewById(R.id.select_dep);
        return container;
    }

    /**
     * Starts the async load for the first dropdown. The matching show callback arrives later
     * through the presenter.
     */
    private void initData() {

        switch (type_id) {
            case 查询党员:
                mPresenter.getccpDataList(id);
                break;
            case 团员:
                mPresenter.gettuanDataList(id);
                break;
            case 全部员工:
                // In employee mode departments load first. Stations load only after a department
                // is chosen in showDeparter.
                mPresenter.getDepart(id);
                break;
        }


    }

    @Override
    public void onRefresh() {
        pulltype = 1;//监听下拉刷新
        // With an empty list it requests using current_id as it is. Otherwise it compares the top
        // item's id with the last id sent, so a second refresh from the same top item only shows a
        // toast.
        if (mAdapter.getTop() == null)
            sendRequest(true);
        else {

            int temp_id = ((StuffItem) mAdapter.getTop()).id;
            if (current_id == temp_id) {
                showToast("数据已经是最新");
            } else {
                current_id = temp_id;
                sendRequest(true);
            }

        }
    }

    /**
     * Does nothing before the first submit. The refresh flag is handed to the presenter unchanged.
     */
    private void sendRequest(boolean refresh) {
        if (params != null) {
            params.put("direction", pulltype);
            params.put("id", current_id);
            mPresenter.getStuffs(refresh, params);
        }
    }

    @Override
    public void onLoadMore() {
        pulltype = -1;//监听上啦加载
        // Example: if the last shown item has id 42 and current_id is 0, current_id becomes 42 and
        // the request asks for direction -1 from id 42. A second load-more on the same last item
        // finds 42 equal to 42 and shows a toast instead of sending a request.
        if (mAdapter.getLast() == null)
            sendRequest(true);
        else {

            int temp_id = ((StuffItem) mAdapter.getLast()).id;
            if (current_id == temp_id) {
                showToast("数据已经加载完毕");
                // No request is sent on this path, so the loading footer is closed here directly.
                onRequestEnd();
            } else {
                current_id = temp_id;
                sendRequest(false);
            }

        }
    }

    @Override
    public void onRequestStart() {

    }


    @Override
    public void onRequestEnd() {
        mrecycleview.loadMoreComplete();
    }

    @Override
    public void showStation(final List data) {
        // A null or empty station list disables the dropdown and hides its arrow, so nothing can
        // be picked.
        if (data != null && !data.isEmpty()) {
            selectStation.setisHideRightArrow(false);
            selectStation.setEnabled(true);
            selectStation.setDefaultText("选择加油站");
            selectStation.setSelectFirst(false);
            // The listener is detached before the items are replaced and a new one is attached
            // after, leaving only this listener on the dropdown.
            selectStation.setOnChosedLitener(null);
            selectStation.setItemsData(data);
            selectStation.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
                @Override
                public void onChosed(OrgnizationBean result) {
                    // Overwrites the department id, so the query uses the station when one is
                    // chosen and the department otherwise.
                    departmentId = result.id;

                }
            });
        } else {

            selectStation.setDefaultText("未找到加油站");
            selectStation.setisHideRightArrow(true);
            selectStation.setEnabled(false);

        }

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
                departmentId = result.id;
                // Asks for this department's stations, and the answer comes back through
                // showStation.
                mPresenter.getStation(departmentId);

            }
        });
    }

    /**
     * Each submit restarts from the first page: direction 1 and id 0, with the list cleared before
     * the request. page_size and type_id are set only once, when the map is created.
     */
    private void loadList() {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 17);
            params.put("type_id", type_id);
        }

        params.put("departmentId", departmentId);
        params.put("direction", 1);
        params.put("id", 0);
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.getStuffs(true, params);

    }

    @Override
    public void showStuffs(boolean isrefresh, List data) {

        // A refresh result goes before the current items, and a load-more result goes after them.
        if (isrefresh)
            mAdapter.addFirstAll(data);
        else mAdapter.addAll(data);

        // The empty state shows only when the adapter holds nothing after merging, not when a
        // single page comes back empty.
        if (mAdapter.getItemCount() == 0) errorPager.setEmptyState(3);
        else {

            errorPager.setHide();
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showCompany(List data) {

    }

    @Override
    public void showccpData(List data) {
        selectDep.setDefaultText("选择党支部");

        selectDep.setSelectFirst(false);
        selectDep.setOnChosedLitener(null);
        selectDep.setItemsData(data);
        // Same setup as showDeparter, but the choice ends the chain, with no station lookup after
        // it.
        selectDep.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                departmentId = result.id;

            }
        });
    }

    @Override
    public void showtuanData(List data) {
        selectDep.setDefaultText("选择团支部");

        selectDep.setSelectFirst(false);
        selectDep.setOnChosedLitener(null);
        selectDep.setItemsData(data);
        selectDep.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                departmentId = result.id;

            }
        });
    }
}
