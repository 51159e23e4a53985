/*
 * Shows one paged list whose title, layout style, adapter, request and parameters are all chosen
 * by an integer listType, plus an affairID for type 200. onCreate reads both from the Intent, then
 * runs initType, initView and initData in that order. Pull-to-refresh and load-more take a paging
 * cursor from the adapter's first or last item and call sendRequest, which dispatches to a
 * presenter method. The presenter answers through showDataList, showError and onRequestEnd.
 * Because listType and affairID are static, instance copies restore them in onResume.
 */
package com.dalnoren.norvodor.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.PageKey;
import com.dalnoren.norvodor.entity.station.StationItem;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.global.PageFlag;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.BigNewsAdapter;
import com.dalnoren.norvodor.ui.adapter.ListAdapter;
import com.dalnoren.norvodor.ui.adapter.MutilateAdapter;
import com.dalnoren.norvodor.ui.adapter.map.Grid2CloumAdapter;
import com.dalnoren.norvodor.ui.adapter.service.ForumAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.CategoryMatcher;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;

public class JustListActivity extends BaseFrameActivity<ListPresenter, ListModel> implements ListContracts.View,
        XRecyclerView.LoadingListener {

    @BindView(R.id.mtoolbar)
    Toolbar toolbar;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    /**
     * This is static and also carried in the Intent. onCreate takes it from the Intent extra set by
     * startActivity or start4PartyAffairs, falling back to the value they set last.
     */
    private static int listType;
    /**
     * Chosen in initData; its getTop and getLast supply the items that paging cursors are read
     * from.
     */
    private EasyRecyclerViewAdapter mAdapter;
    /**
     * Built once by whichever parameter builder runs first and then reused; later calls only
     * overwrite the direction and cursor keys.
     */
    private HashMap params;
    /**
     * 1 for refresh and -1 for load more; sent as "direction" and used by getId to pick the top or
     * the last item.
     */
    private int pulltype;
    /**
     * Like listType, holds the value from the most recent start4PartyAffairs call and only matters
     * when listType is 200.
     */
    private static int affairID;
    /**
     * Per-instance copies taken in onCreate. onResume writes them back to the statics, so another
     * JustListActivity opened on top that overwrote them does not change what this one requests.
     */
    private int mListType;
    private int mAffairID;
    /**
     * Holds the cursor for the next request: id for type 14, intId for types 16, 18 and 10, and
     * time_cursor for the rest. It is reset when the adapter is empty.
     */
    private PageFlag pageFlag = new PageFlag();

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, JustListActivity.class);
        // The static is also set, so onCreate still has a value if the Intent lacks the extra.
        listType = type;
        intent.putExtra("listType", type);
        context.startActivity(intent);
    }

    //党政新闻的专用通道
    public static void start4PartyAffairs(Context context, int affairsId) {
        Intent intent = new Intent(context, JustListActivity.class);
        // Always uses list type 200; the affairs id then selects the title, the adapter and the
        // news category.
        listType = 200;
        affairID = affairsId;
        intent.putExtra("listType", 200);
        intent.putExtra("affairID", affairsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        ButterKnife.bind(this);
        // The Intent extra wins, and the static from the last start call is only the fallback.
        listType = getIntent().getIntExtra("listType", listType);
        affairID = getIntent().getIntExtra("affairID", affairID);
        mListType = listType;
        mAffairID = affairID;
        initType();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        listType = mListType;
        affairID = mAffairID;
    }

    private void initType() {
        switch (listType) {
            case 8:
                toolbar.setTitle("群众投票");
                break;
            case 3:
                toolbar.setTitle("投票列表");
                break;
            case 9:
                toolbar.setTitle("民意测评");
                break;
            case 20:
                toolbar.setTitle("调查问卷");
                break;
            case 11:
                toolbar.setTitle("微视频");
                break;
            case 12:
                toolbar.setTitle("通知中心");
                break;
            case 210:
                toolbar.setTitle("我的动态");
                break;
            case 220:
                toolbar.setTitle("好友动态");
                break;
            case 16:
                toolbar.setTitle("我的好友");
                break;
            case 10:
                toolbar.setTitle("在线考试");
                break;
            case 13:
                toolbar.setTitle("我的贺卡");
                break;
            case 14:
                toolbar.setTitle("加油站");
                break;
            case 17:
                toolbar.setTitle("我的投票");
                break;
            case 18:
                toolbar.setTitle("会议通知");
                break;
            case 200:
                // The title comes from CategoryMatcher.reflectMap by affairID and is later given
                // to the adapter as its category name, so initType must run before initData.
                toolbar.setTitle(CategoryMatcher.reflectMap.get(affairID));

                break;
        }
        setToolbar(toolbar);
    }


    private void initView() {
        // Type 200 with affairID 64 gets no dividers and types 8 and 3 get a two-column grid; the
        // other listed types and the default each get their own divider style. These pairings
        // match the adapters chosen in initData.
        if (listType == 200 && affairID == 64) {
            RxvUtils.initNoDividerRxv(mrecycleview, this);
        } else if (listType == 210 || listType == 220 || listType == 20 || listType == 9 || listType == 10) {
            RxvUtils.init9DividerRxv(mrecycleview, this);
        } else if (listType == 8 || listType == 3) {
            RxvUtils.initGridRxvRefresh(mrecycleview, 2, this);
        } else {
            RxvUtils.initSimpleDividerRxv(mrecycleview, this);
        }
        mrecycleview.setLoadingListener(this);
    }


    private void initData() {
        if (listType == 200) {
            if (affairID == 64) {
                mAdapter = new BigNewsAdapter(this);
            } else {
                mAdapter = new MutilateAdapter(this, false);
            }
            mAdapter.setCategoryName(toolbar.getTitle().toString());
        } else if (listType == 210 || listType == 220) {
            mAdapter = new ForumAdapter(mContext, 0);
        } else if (listType == 8 || listType == 3) {
            mAdapter = new Grid2CloumAdapter(mContext, 2);
        } else {
            mAdapter = new ListAdapter(this, listType);
        }
        mrecycleview.setAdapter(mAdapter);
        // The adapter is set while still empty, so the refresh that follows finds getTop null and
        // resets pageFlag, and the first request asks for the first page.
        mrecycleview.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        pulltype = 1;
        // An empty adapter has no top item to page from, so the cursor is reset and the first page
        // is requested.
        if (mAdapter.getTop() == null) {
            pageFlag.reset();
            sendRequest(true);
        } else if (listType == 14) {
            // Type 14 pages by the StationItem id of the newest row; types 16, 18 and 10 page by
            // the integer id from PageKey.
            pageFlag.id = ((StationItem) mAdapter.getTop()).id;
            sendRequest(true);
        } else if (listType == 16 || listType == 18 || listType == 10) {
            pageFlag.intId = getId(pulltype);
            sendRequest(true);
        } else {
            // Other types page by add time, and a request is always sent so newer items can be
            // fetched.
            pageFlag.time_cursor = getTime_cursor(1);
            sendRequest(true);

        }
    }


    @Override
    public void onLoadMore() {
        pulltype = -1;
        // Load more mirrors onRefresh, but takes its cursor from the last item and sends direction
        // -1.
        if (mAdapter.getLast() == null) {
            pageFlag.reset();
            sendRequest(false);
        } else if (listType == 14) {
            pageFlag.id = ((StationItem) mAdapter.getLast()).id;
            sendRequest(false);
        } else if (listType == 16 || listType == 18 || listType == 10) {
            pageFlag.intId = getId(pulltype);
            sendRequest(false);
        } else {

            long temp_time = getTime_cursor(-1);
            // If the last item's add time equals the cursor already sent, the previous load
            // appended nothing older, so this stops with a toast instead of repeating the request.
            // For example, with the cursor at 1500 and the last item added at 1500, it ends here.
            // onRequestEnd is called because no presenter callback will follow.
            if (pageFlag.time_cursor == temp_time) {
                showToast("没有更多数据了");
                onRequestEnd();

            } else {
                pageFlag.time_cursor = temp_time;
                sendRequest(false);
            }
        }
    }

    private void sendRequest(boolean isRefresh) {

        // Each case pairs a presenter call with its parameter builder; a listType with no case,
        // such as 13, sends no request.
        switch (listType) {
            case 17:
                mPresenter.getMyVoteList(isRefresh, getPostParams());
                break;
            case 18:
                mPresenter.getNoticesList(isRefresh, getNoticeParams());
                break;
            case 8:
            case 3:
                mPresenter.getVoteList(isRefresh, getParams_2());
                break;
            case 9:
            case 20:
                mPresenter.getQuestionList(isRefresh, getQParams());
                break;
            case 10:
                mPresenter.getExamList(isRefresh, getExamParams());
                break;
            case 11:
                // Type 11 uses the same party-list request as type 200, but with a fixed category
                // 60 instead of affairID.
                mPresenter.loadPartyList(isRefresh, getNewsParams(60));
                break;
            case 200:
                mPresenter.loadPartyList(isRefresh, getNewsParams(affairID));
                break;
            case 12:
                mPresenter.loadNoticeList(isRefresh, getPostParams());
                break;
            case 210:
                mPresenter.getMyPostList(isRefresh, getPostParams());
                break;
            case 220:
                mPresenter.getFriendPostList(isRefresh, getPostParams());
                break;
            case 16:
                mPresenter.getFriendsList(isRefresh, getStationParams());
                break;
            case 14:
                mPresenter.getStatinList(isRefresh, getStationParams());
                break;
        }
    }


    //----------------- View------------------
    @Override
    public void onRequestStart() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        if (refresh) {
            // The "already newest" toast shows only when a refresh returns an empty, non-null list
            // while rows are already shown. Refreshed rows are prepended and loaded-more rows
            // appended.
            if (data != null && data.isEmpty() && mAdapter.getListSize() > 0) {
                showToast("数据已经是最新");
            }
            mAdapter.addFirstAll(data);
        } else {
            mAdapter.addAll(data);
        }
        // An empty adapter switches the error pager to empty state 3 instead of notifying the
        // list.
        if (mAdapter.getItemCount() == 0) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mrecycleview);
    }


    //----------------------------------------辅助业务-----------------------------
    public int getId(int pulltype) {
        // The adapter's items must implement PageKey; refresh (1) uses the top item's id, and any
        // other value the last item's.
        return pulltype == 1 ? ((PageKey) mAdapter.getTop()).getId() :
                ((PageKey) mAdapter.getLast()).getId();
    }

    /**
     * pullflag 1 reads the top item's add time and any other value the last item's. Callers reach
     * this only after checking that the item is non-null.
     */
    public long getTime_cursor(int pullflag) {
        long temp_time;
        if (pullflag == 1) {
            PageKey top = (PageKey) mAdapter.getTop();
            temp_time = top.getAddTime();
        } else {
            PageKey top = (PageKey) mAdapter.getLast();
            temp_time = top.getAddTime();
        }
        return temp_time;
    }


    private HashMap getParams_2() {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 10);
            // Type 3 filters by category 2 and the current meeting id, and type 8 by category 1;
            // both use a page size of 10.
            switch (listType) {
                case 3:
                    params.put("category_id", 2);
                    params.put("meeting_id", Constants.mtId);
                    break;
                case 8:
                    params.put("category_id", 1);
                    break;
            }
        }
        params.put("direction", pulltype);
        params.put("time_cursor", pageFlag.time_cursor);
        return params;
    }


    private HashMap getQParams() {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 10);
            switch (listType) {
                case 9:
                    // Types 9 and 20 send "categoryId" rather than "category_id".
                    params.put("categoryId", 1);
                    break;
                case 20:
                    params.put("categoryId", 3);
            }
        }
        params.put("direction", pulltype);
        params.put("time_cursor", pageFlag.time_cursor);
        return params;
    }


    private HashMap getExamParams() {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 10);
        }
        params.put("direction", pulltype);
        // Exams page by integer id rather than by time.
        params.put("id", pageFlag.intId);
        return params;
    }


    private HashMap getNewsParams(int news_category) {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 10);
            // news_category is read only when the map is first built, so later calls with another
            // value keep the first one.
            params.put("category_id", news_category);
            params.put("meeting_id", Constants.mtId);
        }
        params.put("direction", pulltype);
        params.put("time_cursor", pageFlag.time_cursor);
        return params;
    }


    private HashMap getPostParams() {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 15);
            // The same user id is sent under both "userId" and "user_id".
            params.put("userId", User.getInstance().id);
            params.put("user_id", User.getInstance().id);
        }
        params.put("direction", pulltype);
        params.put("time_cursor", pageFlag.time_cursor);
        return params;
    }

    private HashMap getStationParams() {
        if (params == null) {
            params = new HashMap();
            params.put("branchId", Constants.branchId);
            params.put("page_size", 15);
            params.put("user_id", User.getInstance().id);
        }
        params.put("direction", pulltype);

        // Both types share the branch and user keys but page by different ids: the StationItem id
        // for 14 and the integer id for 16.
        if (listType == 14) {
            params.put("id", pageFlag.id);
        } else if (listType == 16) {
            params.put("id", pageFlag.intId);
        }
        return params;
    }


    //会议通知列表
    private HashMap getNoticeParams() {
        if (params == null) {
            params = new HashMap();
            // This request uses camelCase keys (meetingId, pageSize, userId), unlike the other
            // builders.
            params.put("meetingId", Constants.mtId);
            params.put("pageSize", 15);
            params.put("userId", User.getInstance().id);
        }
        params.put("direction", pulltype);
        params.put("id", pageFlag.intId);
        return params;
    }
}
