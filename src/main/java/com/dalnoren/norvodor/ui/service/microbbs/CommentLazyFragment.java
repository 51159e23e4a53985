/*
 * Paged list fragment for one message that shows either its comments (cType 0) or its praises
 * (cType 1), loaded lazily through the forum presenter. Paging state is the id of the last loaded
 * item: time_cursor for comments and id for praises. onRefresh and onLoadMore compare that value
 * with the adapter's first or last item to decide whether to ask for more. Results return through
 * showDataList, which prepends refresh pages and appends load-more pages. Event-bus events rebuild
 * the list with a fresh adapter. Registration happens at lazy view creation and is undone in
 * onDetach.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.service.CommentBean;
import com.dalnoren.norvodor.entity.service.PraiseItemBean;
import com.dalnoren.norvodor.event.ServiceEvent;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.service.CommentAdapter;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumContracts;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumModel;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class CommentLazyFragment extends BaseFrameLazyFragment<ForumPresenter, ForumModel> implements ForumContracts.View, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;

    private CommentAdapter mAdapter;
    @BindView(R.id.empty_view)
    ErrorPager errorPage;
    /**
     * Comment paging cursor. It holds the id of the last comment loaded by onLoadMore, or 0 after
     * a reset. The id field plays the same role for praises.
     */
    private int time_cursor;
    private int id;

    private static final String INTENT_CID_LAZY = "CID";
    private static final String INTENT_TYPE_LAZY = "CTYPE";
    private int cType, cid;

    /**
     * cid is sent as message_id with every page request. cType selects both the request and the
     * cursor field.
     */
    public static CommentLazyFragment newInstance(int cType, int cid, boolean isLazyLoad) {
        Bundle args = new Bundle();
        args.putInt(INTENT_TYPE_LAZY, cType);
        args.putInt(INTENT_CID_LAZY, cid);
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        CommentLazyFragment commentLazyFragment = new CommentLazyFragment();
        commentLazyFragment.setArguments(args);
        return commentLazyFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_comment_lazy);
        // These must be read before initData, because the adapter, the reply hook and the request
        // parameters all branch on cType.
        cType = bundle.getInt(INTENT_TYPE_LAZY);
        cid = bundle.getInt(INTENT_CID_LAZY);
        ButterKnife.bind(this, getContentView());
        // The isRegistered check keeps a repeated lazy creation from registering twice.
        registerEventBus();
        initXRV();
        initData();
    }

    private void onclick() {
        if (cType == 0) {
            // Only comment lists get a reply action. It opens CommentActivity with the tapped
            // comment's id and message type 2.
            mAdapter.setReplyListener(temp -> CommentActivity.startActivity(getActivity(),temp.getId(),2));
        }
    }

    private void registerEventBus() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refresh(ServiceEvent.PraiseEvent event) {
        // Only a praise list reacts to this event. initData then swaps in a new empty adapter, so
        // onRefresh resets the cursor to 0 and reloads from the start.
        if (bundle.getInt(INTENT_TYPE_LAZY) == 1) {
            mAdapter.clear();
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refresh(ServiceEvent.CommentEvent event) {
        if (bundle.getInt(INTENT_TYPE_LAZY) == 0) {
            mAdapter.clear();
            initData();
        }
    }

    private void initXRV() {
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getActivity());
        // With pull-to-refresh off, onRefresh runs only from initData, the event handlers and the
        // error-page click.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        errorPage = (ErrorPager) findViewById(R.id.empty_view);
        errorPage.setClickListener(v -> {
            // The pager is set to state 2 before the retry request starts.
            errorPage.setEmptyState(2);
            onRefresh();
        });
    }

    private void initData() {
        // A new adapter is created on every call. onclick must run before setAdapter so the reply
        // listener is attached to this instance.
        mAdapter = new CommentAdapter(cType, getApplicationContext());
        onclick();
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mRecyclerView);
    }

    @Override
    public void onRefresh() {
        // A break inside an if leaves the whole switch and skips the request. For example, with an
        // empty adapter time_cursor becomes 0 and the request is {time_cursor:0, message_id:cid,
        // page_size:10, direction:-1}.
        switch (cType) {
            case 0:
                if (mAdapter.getTop() == null) {
                    time_cursor = 0;
                } else {
                    CommentBean temp = (CommentBean) mAdapter.getTop();
                    long time_temp = temp.getId();
                    // The long id is compared with the int cursor by widening, so equal values
                    // match.
                    if (time_cursor == time_temp) {
                        showToast("数据已经是最新了");
                        onRequestEnd();
                        break;
                    }
                }
                mPresenter.getCommentsData(true, getParams(time_cursor, -1));
                break;
            case 1:
                if (mAdapter.getTop() == null) {
                    id = 0;
                } else {
                    PraiseItemBean temp = (PraiseItemBean) mAdapter.getTop();
                    int id_temp = temp.getId();
                    if (id_temp == id) {
                        showToast("数据已经是最新了");
                        onRequestEnd();
                        break;
                    }
                }
                // Praise refreshes use direction 1, while comment refreshes and both load-more
                // calls use -1.
                mPresenter.getPraisedListData(true, getParams(id, 1));
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore() {
        switch (cType) {
            case 0:
                // An empty list only resets the cursor and sends no request.
                if (mAdapter.getLast() == null) {
                    time_cursor = 0;
                    break;
                } else {
                    CommentBean temp = (CommentBean) mAdapter.getLast();
                    int time_temp = temp.getId();
                    if (time_temp == time_cursor) {
                        showToast("没有更多数据");
                        onRequestEnd();
                        break;
                    }
                }
                // If the last comment has id 57 and the cursor is 0, the cursor becomes 57 and the
                // request asks from 57. If no rows are appended, the next call sees 57 == 57 and
                // shows the no-more-data toast.
                time_cursor = ((CommentBean) mAdapter.getLast()).getId();
                mPresenter.getCommentsData(false, getParams(time_cursor, -1));
                break;
            case 1:
                if (mAdapter.getLast() == null) {
                    id = 0;
                    break;
                } else {
                    PraiseItemBean temp = (PraiseItemBean) mAdapter.getLast();
                    int time_temp = temp.getId();
                    if (time_temp == id) {
                        showToast("没有更多数据");
                        onRequestEnd();
                        break;
                    }
                }
                id = ((PraiseItemBean) mAdapter.getLast()).getId();
                mPresenter.getPraisedListData(false, getParams(id, -1));
                break;
            default:
                break;
        }

    }

    @Override
    public void showError(String msg) {
        // msg is not displayed. Error state 1 appears only when nothing is loaded; otherwise the
        // existing rows stay visible.
        if (mAdapter.getItemCount() == 0) {
            errorPage.setEmptyState(1);
        }
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        // Refresh pages are inserted at the top and load-more pages at the bottom. State 3 is
        // checked after merging, so it only appears when the whole list is still empty.
        if (refresh) {
            mAdapter.addFirstAll(data);
        } else {
            mAdapter.addAll(data);
        }

        if (mAdapter.getListSize() == 0) {
            errorPage.setEmptyState(3);
        } else {
            errorPage.setHide();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDataBanner(List data) {

    }

    // Comments page by time cursor, praises by id
    private HashMap getParams(int time_cursor, int direction) {
        // The cursor argument is sent as time_cursor for comments and as id for praises, with a
        // fixed page size of 10.
        HashMap params = new HashMap();
        if (cType == 0) {
            params.put("time_cursor", time_cursor);
        } else {
            params.put("id", time_cursor);
        }
        params.put("message_id", cid);
        params.put("page_size", 10);
        params.put("direction", direction);
        return params;
    }
}
