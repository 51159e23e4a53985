/*
 * Older single-category forum list with a rolling banner header, driven by ForumPresenter through
 * the ForumContracts.View callbacks. Pull-to-refresh reloads the banner and asks for items newer
 * than the top item's add_time (direction 1). Load-more asks for items older than the last item's
 * add_time (direction -1). Both directions share one time_cursor, so each overwrites the edge the
 * other recorded. The presenter answers through showDataList, showDataBanner, showError and
 * onRequestEnd.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.TextHintView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.BannerAdapter;
import com.dalnoren.norvodor.ui.adapter.service.ForumAdapter;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumContracts;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumModel;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.HeaderWrapper;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class MicroForumBaseFragment extends BaseFrameLazyFragment<ForumPresenter, ForumModel> implements XRecyclerView.LoadingListener, ForumContracts.View {

    public static final String CATEGORY_ID = "category_id";
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    ErrorPager errorPager;
    private ForumAdapter mAdapter;
    private BannerAdapter headerViewAdapter;
    private RollPagerView mRollViewPager;
    private View headerView;

    private String cid;
    /**
     * Cursor sent as time_cursor; 0 means start without a position. It holds the add_time of the
     * edge item used by the most recent refresh or load-more.
     */
    private long time_cursor;
    /**
     * Sent with list requests and set to false on every refresh; banner requests always send true
     * instead.
     */
    boolean is_prior_show;

    public static MicroForumBaseFragment newInstance(String category_id, boolean isLazyLoad) {
        MicroForumBaseFragment fragment = new MicroForumBaseFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, category_id);
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // cid must be set before initData, because the first refresh builds its params from it.
        cid = bundle.getString(CATEGORY_ID);
        setContentView(R.layout.fragment_micro_forum_base);
        ButterKnife.bind(this, getContentView());
        initRecyclerView();
        initHeadView();
        initData();
    }

    private void initRecyclerView() {
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getActivity());
        errorPager.setClickListener(v -> {
            // The pager is switched to state 2 before the retry.
            errorPager.setEmptyState(2);
            onRefresh();
        });
    }

    private void initHeadView() {
        // The recycler view is passed only for layout params; attachToRoot is false, so the header
        // is not added here.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_banner_of_forum, (ViewGroup) findViewById(R.id.recyclerview), false);
        mRollViewPager = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
        //设置播放时间间隔
        mRollViewPager.setPlayDelay(5000);
        //设置动画时长
        mRollViewPager.setAnimationDurtion(500);
        //设置适配器
        headerViewAdapter = new BannerAdapter(getApplicationContext());
        mRollViewPager.setAdapter(headerViewAdapter);
        //设置指示器
        mRollViewPager.setHintView(new TextHintView(getApplicationContext()));
    }

    private void initData() {
        // The listener has to be set before setRefreshing(true) below, because that call invokes
        // onRefresh through it.
        mRecyclerView.setLoadingListener(this);
        mAdapter = new ForumAdapter(getApplicationContext(), 0);
        HeaderWrapper headerWrapper = new HeaderWrapper(mAdapter);
        mRecyclerView.setAdapter(headerWrapper);
        //先刷新banner
        refreshBanner();
        //在刷新list
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        refreshBanner();

        int direction = 1;
        // A top item whose add_time equals the cursor means the previous refresh already started
        // from this item. For example, the first refresh uses cursor 0 and the top becomes 1500.
        // The next refresh sets the cursor to 1500. If nothing new arrived, a third refresh finds
        // 1500 equal to 1500 and stops with a toast.
        if(mAdapter.getTop() == null){
            time_cursor = 0;
        }else{
            ForumBean temp = (ForumBean) mAdapter.getTop();
            //如果没有,就停止刷新,并且不获取数据
            if(time_cursor == temp.getAdd_time()){
                showToast("数据已经是最新了");
                onRequestEnd();
                return;
            }else{
                time_cursor = temp.getAdd_time();
                mAdapter.notifyDataSetChanged();
            }
        }
        is_prior_show = false;
        mPresenter.getForumDataList(true, getParams(is_prior_show, time_cursor, direction));
    }

    @Override
    public void onLoadMore() {
        int direction = -1;
        if(mAdapter.getLast() == null){
            time_cursor = 0;
        }else{
            ForumBean temp = (ForumBean) mAdapter.getLast();
            long time_temp = temp.getAdd_time();
            //如果没有更多数据,不获取数据
            if(time_temp == time_cursor){
                showToast("没有更多数据");
                onRequestEnd();
                return;
            }
            time_cursor = temp.getAdd_time();
        }
        mPresenter.getForumDataList(false, getParams(is_prior_show, time_cursor, direction));
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // An empty list resets the cursor so the next request starts from scratch.
        if(mAdapter.getItemCount() == 0){
            time_cursor = 0;
        }
        // The error page (state 1) appears only when the banner has nothing to show either.
        if(headerViewAdapter.getCount() == 0)
            errorPager.setEmptyState(1);
    }

    @Override
    public void showDataList(List data, boolean isRefresh) {
        // Refresh results are prepended because they are newer; load-more results are appended.
        if(isRefresh){
            //刷新
            mAdapter.addFirstAll(data);
        }else{
            //加载
            mAdapter.addAll(data);
        }

        // State 3 covers a successful reply that still leaves the list empty.
        if(mAdapter.getListSize() == 0){
            errorPager.setEmptyState(3);
        }else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDataBanner(List data) {
        // A null or empty banner reply keeps the banner that is already shown.
        if (data != null && data.size() != 0) {
            headerViewAdapter.setmList(data);
        }
    }



    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mRecyclerView);
    }

    private void refreshBanner() {
        mPresenter.getForumDataBanner(getParams(true, time_cursor, 1));
    }


    /**
     * A new map is built on every call with a fixed page size of 10.
     */
    private HashMap getParams(boolean is_prior_show, long time_cursor, int direction) {
        HashMap params = new HashMap();
        params.put("is_prior_show", is_prior_show);
        params.put("category_id", cid);
        params.put("user_id", User.getInstance().id);
        params.put("page_size", 10);
        params.put("direction", direction);
        params.put("time_cursor", time_cursor);
        return params;
    }

}
