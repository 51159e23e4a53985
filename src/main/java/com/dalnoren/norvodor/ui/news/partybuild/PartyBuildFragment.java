/*
 * Shows a paged news list for one category in a pull-to-refresh recycler view, fed by a list
 * presenter. After the lazy view is created, views are bound, the recycler gets its divider and
 * this fragment as its loading listener, and an adapter is chosen from the category type before a
 * refresh is started. onRefresh and onLoadMore take the add_time of the top or last News as a time
 * cursor and send it, with a direction, through one shared parameter map to the presenter. The
 * presenter then calls back showDataList, onRequestEnd, onInternetError or showError to update the
 * list, the error pager or a toast.
 */
package com.dalnoren.norvodor.ui.news.partybuild;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.MutilateAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.HashMap;
import java.util.List;

public class PartyBuildFragment extends BaseFrameLazyFragment<ListPresenter,ListModel>
        implements ListContracts.View,XRecyclerView.LoadingListener{

    /**
     * Argument keys written by newInstance and read back from the fragment's bundle in initData
     * and getParams.
     */
    public static final String CATEGORYID="party_category_id";
    public static final String CATEGORYTYPE="category_type";

    @BindView(R.id.mrecycleview)
    com.jcodecraeer.xrecyclerview.XRecyclerView mRecyclerView;

    private MutilateAdapter mAdapter;
    /**
     * add_time of the edge item sent as the request cursor; it is 0 when a refresh starts on an
     * empty list.
     */
    private long time_cursor;
    /**
     * Built once on first use and then reused, so page_size and category_id are fixed while
     * direction and time_cursor are overwritten on every request.
     */
    private HashMap params;

    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    /**
     * 初始化信息
     * @param category_id    种类id
     * @param category_type  列表展示的类型，0 与其他值使用不同的布局
     */
    public static PartyBuildFragment newInstance(int category_id, int category_type){
        PartyBuildFragment fragment=new PartyBuildFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(CATEGORYID, category_id);
        bundle.putInt(CATEGORYTYPE, category_type);
        // The category id and type travel as arguments, so they survive the fragment being
        // recreated and are read later through bundle.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.xrecycleview_layout); //设置布局
        // Binding must come before initView, because initRxy and initData use mRecyclerView.
        ButterKnife.bind(this,getContentView());
        initView();
    }

    protected void initView() {
        initRxy();
        initData();
    }

    /**
     * 初始化recycleview的mlistener
     */
    private void initRxy() {
        //Recycleview初始化
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getApplicationContext());
        // The listener is set before initData calls setRefreshing(true), so XRecyclerView can
        // deliver that first refresh to onRefresh.
        mRecyclerView.setLoadingListener(this);
    }

    /**
     * 初始化Recycleview的数据
     */
    private void initData() {
        //初始化适配器   根据传递进来的参数选择不同的布局进行显示
        if(bundle.getInt(CATEGORYTYPE)==0){
            mAdapter=new MutilateAdapter(getApplicationContext(),true);
        }else{
            mAdapter=new MutilateAdapter(getApplicationContext(),false);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Shows the refresh header and calls onRefresh, which makes the first request with an
        // empty adapter and cursor 0.
        mRecyclerView.setRefreshing(true);
    }

    /******   列表控制  ****/
    @Override
    public void onRequestStart() {
        System.out.println(getClass().getSimpleName()+":onRequestStart");
    }

    @Override
    public void onRequestEnd() {
        // Both are reset whatever kind of request ended, so neither the header nor the footer
        // stays spinning.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // With no items, cursor 0 asks for the newest page. Otherwise the top item's add_time is
        // used, so with top add_time 1500 the request is direction 1 and time_cursor 1500. The
        // cast assumes the adapter holds News.
        if(mAdapter.getTop()==null){
            time_cursor=0;
        }else{
            long temp_time=((News)mAdapter.getTop()).add_time;
            time_cursor=temp_time;
        }
        mPresenter.loadPartyList(true,getParams(1,time_cursor));
    }

    @Override
    public void onLoadMore() {
        // When the list is empty, no request is made.
        if(mAdapter.getLast()!=null){
            News temp= (News) mAdapter.getLast();
            time_cursor=temp.add_time;
            // Direction -1 with the last item's add_time, for example 1200, asks for the page that
            // follows that item.
            mPresenter.loadPartyList(false,getParams(-1,time_cursor));
        }
    }

    /*****   设置请求参数  *****/
    private HashMap getParams(int pulltype, long timeCursor) {

        // Example: for category 7, the first call stores page_size 10 and category_id 7, and later
        // calls only change direction and time_cursor.
        if(params==null){
            params=new HashMap();
            params.put("page_size",10);
            params.put("category_id",bundle.getInt(CATEGORYID));
        }

        //请求方向：1 刷新，-1 加载更多
        params.put("direction",pulltype);
        params.put("time_cursor",timeCursor);

        return params;
    }

    @Override
    public void onInternetError() {
        // Only network failures go to the error pager; other errors arrive in showError as a
        // toast.
        errorPager.setEmptyState(1);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * 判断是否是刷新，如果是刷新的数据插入到头部
     * @param data
     * @param refresh
     */
    @Override
    public void showDataList(List data, boolean refresh) {
        if(refresh){
            // The toast shows only when a refresh returns an empty list while items are already
            // shown. An empty first load falls through to the empty state below.
            if(data!=null&&data.isEmpty()&&mAdapter.getListSize()>0){
                showToast("数据已经是最新了");
            }
            // Refreshed items are put in front of existing ones, and load-more items are appended.
            mAdapter.addFirstAll(data);
        }else{
            mAdapter.addAll(data);
        }
        // The empty state is checked after every update, so a list that is still empty shows the
        // pager; otherwise the pager is hidden and the whole list is redrawn.
        if(mAdapter.getListSize()==0){
            errorPager.setEmptyState(3);
        }else{
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }

}
