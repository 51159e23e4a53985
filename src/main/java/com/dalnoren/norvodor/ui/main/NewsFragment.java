/*
 * News tab made of a pull-to-refresh list with a header holding an auto-playing banner and four
 * shortcut entries. A refresh loads the banner once, while it is empty, and asks the presenter for
 * news newer than the top item. Load-more asks for news older than the last item. Both requests
 * use a time cursor taken from item add_time. The presenter reports back through showDataList,
 * which prepends refreshed items or appends older ones, and through onRequestEnd, which stops the
 * loading indicator. Each request builds its parameters in one shared map.
 */
package com.dalnoren.norvodor.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.TextHintView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameFragment;
import com.dalnoren.norvodor.ui.adapter.BannerAdapter;
import com.dalnoren.norvodor.ui.adapter.MutilateAdapter;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.ui.news.localnews.LocalNewsActivity;
import com.dalnoren.norvodor.ui.news.matrix.temp.WeMediaListActivity;
import com.dalnoren.norvodor.ui.news.paper.PaperActivity;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.HeaderWrapper;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class NewsFragment extends BaseFrameFragment<ListPresenter, ListModel> implements XRecyclerView.LoadingListener, View.OnClickListener, ListContracts.View {
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    private MutilateAdapter mAdapter;
    /**
     * Holds the add_time of the top item on refresh or of the last item on load-more. It is 0 when
     * the list is empty.
     */
    private long time_cursor;
    private RollPagerView mRollViewPager;
    private View header;
    private BannerAdapter topNewAdapter;
    @BindView(R.id.empty_view)
    ErrorPager errorPager;
    /**
     * Created once and reused for every list request. page_size and is_hot stay fixed, while
     * direction and time_cursor are overwritten on each call.
     */
    private HashMap params;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_news);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    protected void initView() {
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getApplicationContext());
        initHead();
        initAdapter();
    }


    private void initHead() {
        // Inflated against the content view for layout params but not attached (false). It is
        // added later as a list header through HeaderWrapper.
        header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_banner, (ViewGroup) findViewById(android.R.id.content), false);
        mRollViewPager = (RollPagerView) header.findViewById(R.id.roll_view_pager);
        // Banner advances every 5000 ms with a 500 ms transition.
        mRollViewPager.setPlayDelay(5000);
        mRollViewPager.setAnimationDurtion(500);
        topNewAdapter = new BannerAdapter(getApplicationContext());
        mRollViewPager.setAdapter(topNewAdapter);
        mRollViewPager.setHintView(new TextHintView(getApplicationContext()));
        LinearLayout party_ll = (LinearLayout) header.findViewById(R.id.party_ll);
        LinearLayout local_ll = (LinearLayout) header.findViewById(R.id.local_ll);
        LinearLayout paper_ll = (LinearLayout) header.findViewById(R.id.paper_ll);
        LinearLayout martix_ll = (LinearLayout) header.findViewById(R.id.martix_ll);
        party_ll.setOnClickListener(this);
        local_ll.setOnClickListener(this);
        paper_ll.setOnClickListener(this);
        martix_ll.setOnClickListener(this);


        // Set before initAdapter, so the setRefreshing(true) call there already reaches onRefresh.
        mRecyclerView.setLoadingListener(this);
    }

    private void initAdapter() {
        mAdapter = new MutilateAdapter(getApplicationContext(), true);
        // The wrapper puts the banner header above the news rows. mAdapter holds only news, so
        // getTop and getLast never return the header.
        HeaderWrapper headerWrapper = new HeaderWrapper(mAdapter);
        headerWrapper.addHeaderView(header);
        mRecyclerView.setAdapter(headerWrapper);
        // Starts the first load through onRefresh.
        mRecyclerView.setRefreshing(true);
    }

    private void assembleBaner() {
        // Errors and completion are ignored. Only a response with error_code 0 replaces the banner
        // list.
        mModel.getBannerList(getBannerParams()).subscribe(new Subscriber<ResponseDataOld<News>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseDataOld<News> newsResponseDataOld) {
                if (newsResponseDataOld.error_code == 0) {

                    topNewAdapter.setmList(newsResponseDataOld.data.list);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // The banner is fetched only while it has no items, so once it has loaded, later refreshes
        // skip it.
        if (topNewAdapter.getCount() == 0) {
            assembleBaner();
        }
        // An empty list uses cursor 0. Otherwise the cursor is the top item's add_time, and a
        // request is always sent so news published later can be fetched.
        if (mAdapter.getTop() == null) {
            time_cursor = 0;
        } else {
            // Items are assumed to be News. For example, a top add_time of 1000 sends direction 1
            // with time_cursor 1000.
            long temp_time = ((News) mAdapter.getTop()).add_time;
            time_cursor = temp_time;
        }
        mPresenter.loadNewsList(true, getParams(1, time_cursor));
    }


    /**
     * For example, getParams(1, 0) yields page_size 10, is_hot 1, direction 1 and time_cursor 0,
     * in the same map instance each time.
     */
    private HashMap getParams(int pulltype, long timeCursor) {
        if (params == null) {
            params = new HashMap();
            params.put("page_size", 10);
            params.put("is_hot", 1);

        }

        params.put("direction", pulltype);
        params.put("time_cursor", timeCursor);

        return params;

    }

    /**
     * 获取banner 数据
     */
    private HashMap getBannerParams() {

        // A new map is built on each call: 5 items, direction 1, cursor 0 and is_prior_show 1, the
        // same request shape as a refresh of an empty list.
        HashMap priorMap = new HashMap();
        priorMap.put("page_size", 5);
        priorMap.put("direction", 1);
        priorMap.put("time_cursor", 0);
        priorMap.put("is_prior_show", 1);

        return priorMap;
    }


    @Override
    public void onLoadMore() {
        // With an empty list no request is sent, so onRequestEnd is not reached from here.
        if (mAdapter.getLast() != null) {
            News temp = (News) mAdapter.getLast();
            time_cursor = temp.add_time;
            // Direction -1 with the last item's add_time, and refresh is false, so the results are
            // appended.
            mPresenter.loadNewsList(false, getParams(-1, time_cursor));
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.party_ll:
                //党建
                PartyBuildActivity.startActivity(getApplicationContext(), PartyBuildActivity.党建信息);
                break;
            case R.id.local_ll:
                //地方
                LocalNewsActivity.startActivity(getApplicationContext(), 10);
                break;
            case R.id.paper_ll:
                //报刊
                PaperActivity.startActivity(getApplicationContext());
                break;
            case R.id.martix_ll:
                //自媒体
                WeMediaListActivity.startActivity(getApplicationContext());
                break;
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        // Runs after each request, refresh or load-more, to stop the list's loading indicator.
        RxvUtils.stopRefresh(mRecyclerView);
    }


    @Override
    public void showError(String msg) {

        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        if (refresh) {
            // The toast appears only when a refresh returns a non-null empty list while items are
            // already shown. A first load that comes back empty shows no toast.
            if (data != null && data.isEmpty() && mAdapter.getListSize() > 0) {
                showToast("数据已经是最新了");
            }
            // Refreshed items go to the front because they are newer than the current top item.
            mAdapter.addFirstAll(data);
        } else {
            mAdapter.addAll(data);
        }
    }
}
