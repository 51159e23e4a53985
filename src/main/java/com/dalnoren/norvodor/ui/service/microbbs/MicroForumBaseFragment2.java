/*
 * Forum list for one category, used as a tab by MicroForumActivity, with no banner. On lazy view
 * creation it reads its category id, registers on the application EventBus, picks a ForumAdapter
 * setup from the type argument, and starts the first load via setRefreshing. Refresh and load-more
 * call ForumPresenter with an add_time cursor taken from the top or last item. Event handlers,
 * each filtered by category id, keep the list in step with new posts, deletions, user status
 * changes and count changes. The fragment unregisters in onDetach.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.event.ForbiddenEvent;
import com.dalnoren.norvodor.event.RemoveItemEvent;
import com.dalnoren.norvodor.event.ServiceEvent;
import com.dalnoren.norvodor.event.UploadHotEvent;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.adapter.service.ForumAdapter;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumContracts;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumModel;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class MicroForumBaseFragment2 extends BaseFrameLazyFragment<ForumPresenter, ForumModel> implements XRecyclerView.LoadingListener, ForumContracts.View {

    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_TYPE = "type";
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    ErrorPager errorPager;
    private ForumAdapter mAdapter;
    /**
     * Built once in getParams and reused; every request receives this same instance, with only
     * direction and time_cursor overwritten.
     */
    private HashMap params;

    private String cid;
    /**
     * add_time of the edge item used by the last refresh or load-more; 0 means start without a
     * position.
     */
    private long time_cursor;

    /**
     * type selects the adapter setup in initData and is also sent to the server under the key
     * "type".
     */
    public static MicroForumBaseFragment2 newInstance(String category_id, int type, boolean isLazyLoad) {
        MicroForumBaseFragment2 fragment = new MicroForumBaseFragment2();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, category_id);
        args.putInt(CATEGORY_TYPE, type);
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        cid = bundle.getString(CATEGORY_ID);
        setContentView(R.layout.fragment_micro_forum_base);
        ButterKnife.bind(this, getContentView());
        registerEvent();
        initRecyclerView();
        initData();
    }

    private void registerEvent(){
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeated lazy view creation.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here stops events from reaching a fragment that is no longer attached.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().unregister(this);
        }

    }

    private void initRecyclerView() {
        RxvUtils.init9DividerRxv(mRecyclerView, getActivity());
        errorPager.setClickListener(v -> {
            errorPager.setEmptyState(2);
            onRefresh();
        });
    }

    private void initData() {
        mRecyclerView.setLoadingListener(this);
        // Types 0–3 match the tabs built in MicroForumActivity. Each checks a role string from
        // "12" to "15" and passes the result as the third adapter argument along with cid. For
        // example, type 1 with roles containing "13" gives ForumAdapter(ctx, 2, true, cid). Type 5
        // uses adapter mode 1, and types 4, 6, 7 and 8 use mode 0.
        switch (bundle.getInt(CATEGORY_TYPE)){
            case 0:
                //角色 12 可发布
                if (User.getInstance().getRoles().contains("12")){
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,true,cid);
                }else {
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,false,cid);
                }
                break;
            case 1://角色 13 可发布
                if (User.getInstance().getRoles().contains("13")){
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,true,cid);
                }else {
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,false,cid);
                }
                break;
            case 2://角色 14 可发布
                if (User.getInstance().getRoles().contains("14")){
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,true,cid);
                }else {
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,false,cid);
                }
                break;
            case 3://角色 15 可发布
                if (User.getInstance().getRoles().contains("15")){
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,true,cid);
                }else {
                    mAdapter = new ForumAdapter(getApplicationContext(), 2,false,cid);
                }
                break;
            case 5:
                mAdapter = new ForumAdapter(getApplicationContext(), 1);
                break;
            case 4:
            case 6:
            case 7:
            case 8:
                mAdapter = new ForumAdapter(getApplicationContext(), 0);
                break;
            default:
                break;
        }
        // The adapter must be set before setRefreshing(true), because that call runs onRefresh,
        // which reads mAdapter.
        mRecyclerView.setAdapter(mAdapter);
        //在刷新list
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        int direction = 1;
        // Unlike the older fragment, there is no "already latest" check here; a request is always
        // sent from the top item's add_time.
        if(mAdapter.getTop() == null){
            time_cursor = 0;
        }else{
            ForumBean temp = (ForumBean) mAdapter.getTop();
            time_cursor = temp.getAdd_time();
        }
        mPresenter.getForumDataList(true, getParams(time_cursor, direction));
    }

    //发帖成功 刷新列表
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void uploadSuccess(UploadHotEvent event){
        // Events are broadcast to every tab, so only the fragment whose cid matches reacts.
        if (event.category.equals(cid)){
            onRefresh();
        }
    }

    //删除帖子 刷新列表
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void removeItem(RemoveItemEvent event){
        if (event.category.equals(cid)){
           // The item is removed from the adapter's backing list by its position. Index 0 triggers
           // a full notify; any other index gets notifyItemRemoved. The range change that follows
           // rebinds every position from the index to the end.
           mAdapter.getList().remove(event.index);
           if (event.index != 0){
               mAdapter.notifyItemRemoved(event.index);
           }else {
               mAdapter.notifyDataSetChanged();
           }
            mAdapter.notifyItemRangeChanged(event.index, mAdapter.getItemCount()-event.index);
        }
    }

    //更改用户状态
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void forbidden(ForbiddenEvent event){
        if (event.category.equals(cid)){
            //清除所有数据
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            //调用,刷新数据
            onRefresh();
        }
    }

    //计数变化 刷新列表
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void itemChange(ServiceEvent.NumChanged event){
        if (event.category_id.equals(cid)){
            // Counts are shown from the item objects themselves, so only a redraw is needed.
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMore() {
        int direction = -1;
        // With an empty list the cursor is only reset to 0; no request is sent.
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
            mPresenter.getForumDataList(false, getParams(time_cursor, direction));
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // An empty list resets the cursor so the next refresh starts from 0.
        if(mAdapter.getItemCount() == 0){
            time_cursor = 0;
        }
    }

    @Override
    public void showDataList(List data, boolean isRefresh) {
        if(isRefresh){
            //刷新
            mAdapter.addFirstAll(data);
        }else{
            //加载
            mAdapter.addAll(data);
        }
        // State 3 marks a successful reply that still leaves the list empty.
        if(mAdapter.getListSize() == 0){
            errorPager.setEmptyState(3);
        }else {
            errorPager.setHide();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDataBanner(List data) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
        RxvUtils.stopRefresh(mRecyclerView);
    }


    /**
     * Fixed fields are written only on the first call: is_prior_show is always false and page_size
     * is 12.
     */
    private HashMap getParams( long time_cursor, int direction) {
        if (params == null){
            params = new HashMap();
            params.put("is_prior_show", false);
            params.put("category_id", cid);
            params.put("user_id", User.getInstance().id);
            params.put("page_size", 12);
            params.put(CATEGORY_TYPE,bundle.getInt(CATEGORY_TYPE));
        }
        params.put("direction", direction);
        params.put("time_cursor", time_cursor);
        return params;
    }


}
