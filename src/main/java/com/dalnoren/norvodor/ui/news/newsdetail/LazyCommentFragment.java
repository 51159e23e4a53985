/*
 * One fragment class serves both the comment list and the like list of a single target, chosen by
 * the CTYPE argument (评论 = 0, 赞 = 1). newInstance stores the type, the target id and a lazy-load
 * flag as arguments. When the lazy view is created, the fragment registers on the event bus, sets
 * up the recycler and asks the presenter for the first page. A refresh asks for entries newer than
 * the top item (direction 1), and a load-more asks for entries older than the last item (direction
 * -1), both keyed by add_time. Presenter results are prepended or appended to match. Bus events
 * posted elsewhere trigger refreshes, and one like-list event empties the list and reloads it.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.event.Operator;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.InteractionAdapter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

/**
 * des:评论 赞 列表 复用
 */
public class LazyCommentFragment extends BaseFrameLazyFragment<NewsCommentPresenter, NewsDetailModel>
        implements XRecyclerView.LoadingListener, NewsDetailContracts.CView {


    private static final String INTENT_NID = "NID";
    private static final String INTENT_TYPE_LAZY = "CTYPE";
    /**
     * Type values checked by every switch and branch below. Any other value makes initData,
     * onRefresh and onLoadMore do nothing.
     */
    public static final int 评论 = 0;
    public static final int 赞 = 1;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;

    private InteractionAdapter mAdapter;
    /**
     * One parameter map serves every request. getParams builds it once and afterwards only
     * overwrites the paging keys, so each call returns the same instance.
     */
    private HashMap zanParams;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    /**
     * Cid must be a decimal integer string, because getParams parses it with Integer.valueOf. A
     * non-numeric id throws NumberFormatException on the first load.
     */
    public static LazyCommentFragment newInstance(int ctype, String Cid, boolean isLazyLoad) {
        Bundle args = new Bundle();
        args.putInt(INTENT_TYPE_LAZY, ctype);
        args.putString(INTENT_NID, Cid);
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        LazyCommentFragment fragment = new LazyCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.xrecycleview_layout);
        ButterKnife.bind(this, getContentView());
        // registerEvent checks isRegistered first, because EventBus throws when one subscriber
        // registers twice, as can happen when the view is created again.
        registerEvent();
        initXrv();
        initData();
    }

    private void registerEvent() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration is undone when the fragment detaches, not when its view goes away. The
        // guard avoids unregistering a fragment that never registered.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    private void initXrv() {
        RxvUtils.initSimpleDividerRxv(mrecycleview, getApplicationContext());
        // The pull gesture is off, so onRefresh runs only through the bus handlers below.
        mrecycleview.setPullRefreshEnabled(false);
        mAdapter=new InteractionAdapter();
        mrecycleview.setAdapter(mAdapter);
        // Only the comment list gets a reply listener. It posts a CommentEvent with opType 1 and
        // the comment's id, which refreshList here ignores because it reacts only to opType 0.
        if (bundle.getInt(INTENT_TYPE_LAZY)==评论){
            mAdapter.setReplyLisener(comment -> {
                BaseApplication.getInstance().getEventBus().post(new Operator.CommentEvent(1,comment.id));
            });
        }

        mrecycleview.setLoadingListener(this);
    }

    private void initData() {
        switch (bundle.getInt(INTENT_TYPE_LAZY)) {

            case 评论:
                // The first load uses direction 1 with cursor 0 and counts as a refresh, so its
                // results are prepended into the still empty adapter.
                mPresenter.loadCommentList(getParams(1, 0), true);
                break;

            case 赞:
                mPresenter.loadLoadZanList(getParams(1, 0), true);
                break;

        }
    }

    /**
     * For example, with target id "12", getParams(1, 0) gives {target_id=12, page_size=20,
     * direction=1, time_cursor=0}. A later getParams(-1, 1500) changes only direction and
     * time_cursor in that same map.
     */
    private HashMap getParams(int pulltype, long timeCursor) {
        if (zanParams == null) {
            zanParams = new HashMap();
            zanParams.put("target_id", Integer.valueOf(bundle.getString(INTENT_NID)));
            zanParams.put("page_size", 20);
        }
        zanParams.put("direction", pulltype);
        zanParams.put("time_cursor", timeCursor);
        return zanParams;
    }


    @Override
    public void onRefresh() {
        long time = 0L;
        // With an empty adapter the cursor stays 0, as on the first load. Otherwise the top item's
        // add_time is sent, so only newer entries are requested. The cast assumes every adapter
        // item is a NewsComment.
        if (mAdapter.getItemCount() == 0) {
            time = 0L;
        } else {
            NewsComment newsComment = (NewsComment) mAdapter.getTop();
            time = newsComment.add_time;
        }

        switch (bundle.getInt(INTENT_TYPE_LAZY)) {

            case 评论:
                mPresenter.loadCommentList(getParams(1, time), true);
                break;
            case 赞:
                mPresenter.loadLoadZanList(getParams(1, time), true);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // An empty list has no last item to take a cursor from, so load-more sends no request.
        if (mAdapter.getItemCount() != 0) {
            NewsComment newsComment = (NewsComment) mAdapter.getLast();
            switch (bundle.getInt(INTENT_TYPE_LAZY)) {

                case 评论:
                    mPresenter.loadCommentList(getParams(-1, newsComment.add_time), false);
                    break;

                case 赞:
                    mPresenter.loadLoadZanList(getParams(-1, newsComment.add_time), false);
                    break;

            }
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        // The presenter calls this after both completion and failure, so the load-more indicator
        // ends either way.
        mrecycleview.loadMoreComplete();
    }

    @Override
    public void showCommentList(List commentList, boolean isRefresh) {
        // A refresh prepends newer entries above the current ones, and a load-more appends older
        // ones below. Afterwards the whole list is redrawn.
        if (isRefresh) {
            mAdapter.addFirstAll(commentList);
        } else {
            mAdapter.addAll(commentList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showZanDataList(List commentList, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.addFirstAll(commentList);
        } else {
            mAdapter.addAll(commentList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewsInfoError() {

    }

    @Override
    public void showCommentLoadError() {

    }

    @Override
    public void showZanDataError() {

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshList(Operator.CommentEvent event) {
        // Both instances receive every CommentEvent, but only the comment-type instance acts, and
        // only on opType 0.
        if (bundle.getInt(INTENT_TYPE_LAZY) == 评论) {
            Logger.d("刷新吧，评论");
            if (event.opType==0){
                onRefresh();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshZanList(Operator.ZanEvent event) {
        if (bundle.getInt(INTENT_TYPE_LAZY) == 赞) {
            System.out.println("刷新吧 点赞");
            // opType 0 fetches entries newer than the current top, and opType 1 rebuilds the list.
            // Any other opType is ignored.
            switch (event.opType) {
                case 0:
                    onRefresh();
                    break;
                case 1:
                    removeMe();
                    break;
            }

        }
    }

    /**
     * Clearing first makes onRefresh take its empty-adapter branch with cursor 0, so the list is
     * fetched from the start instead of only gaining newer items.
     */
    private void removeMe() {
        mAdapter.clear();
        onRefresh();
    }


}
