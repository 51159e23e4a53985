/*
 * Displays one forum post as a list header, loads its comments a page at a time through the
 * presenter, and lets the user post a reply. onCreate resolves the post into the static temp
 * before anything reads it, then builds the list, the header, the adapter and the first refresh,
 * in that order. Each comment request reuses one params map, whose time_cursor and direction
 * fields are set by onRefresh or onLoadMore just before the call. A successful reply triggers
 * another refresh, and onDestroy clears the static post and unregisters from the event bus.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.service.CommentBean;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.event.ServiceEvent;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.service.CommentAdapter;
import com.dalnoren.norvodor.ui.adapter.service.NoScrollGridAdapter;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumContracts;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumModel;
import com.dalnoren.norvodor.ui.service.microbbs.forum.ForumPresenter;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.NoScrollGridView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Shows one forum post as a header above its comment list and lets the user post a reply. The post
 * is read from the static field set by startActivity, or from the intent extra when that is null.
 */
public class ForumDetailActivity2 extends BaseFrameActivity<ForumPresenter, ForumModel> implements ForumContracts.View, XRecyclerView.LoadingListener {
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;

    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    @BindView(R.id.bottom_layout_input)
    LinearLayout bottomLayoutInput;
    @BindView(R.id.edit_up)
    AppCompatEditText editUp;

    /**
     * Built once by getParams_2 and reused for every comment request; message_id and page_size are
     * fixed at first build.
     */
    private HashMap params;
    /**
     * The add_time of the top comment (on refresh) or the last comment (on load more), or 0 when
     * the adapter is empty.
     */
    private long time_cursor;
    /**
     * Set to 1 by onRefresh and to -1 by onLoadMore; sent together with time_cursor.
     */
    private int direction;

    private View headerView;
    private CommentAdapter mAdapter;
    //只为传递一个对象
    private static ForumBean temp;

    /**
     * The post is handed over through a static field and an intent extra. onCreate reads it without
     * a null check, so this must be how the screen is opened.
     */
    public static void startActivity(Context context, ForumBean model){
        // Assigned before the intent is sent, so onCreate finds it here; the serialized extra is
        // only read when this static is null.
        ForumDetailActivity2.temp = model;
        Intent intent = new Intent(context, ForumDetailActivity2.class);
        intent.putExtra("ForumBean", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuffxinsheng_layout);
        ButterKnife.bind(this);
        // temp must be resolved here, because initHeadView and onClick dereference it without a
        // check.
        if (temp == null) {
            temp = (ForumBean) getIntent().getSerializableExtra("ForumBean");
        }

        // initData must run after initRecyclerView, because onRefresh reads mAdapter.getTop() and
        // needs the adapter to exist.
        initRecyclerView();
        initHeadView();
        initData();
        registerEvent();

    }

    private void initRecyclerView() {
        setToolbar(mtoolbar);

        RxvUtils.init9DividerRxv(mRecyclerView, mContext);
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    private void initHeadView(){
        // attachToRoot is false, so the header is not added to that parent; the explicit layout
        // params then make it span the full width.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_station_hot, (ViewGroup) findViewById(R.id.recyclerview), false);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);

        TextView name = headerView.findViewById(R.id.tv_username);
        TextView content = headerView.findViewById(R.id.tv_content);
        TextView date = headerView.findViewById(R.id.tv_dateline);
        name.setText(temp.getUser_nick_name());
        content.setText(temp.getContent());
        date.setText(DateUtils.date2yyyy_mm(temp.getAdd_time()));
        MySimpleDraweeView image_person = headerView.findViewById(R.id.iv_photo);
        image_person.setImageUrl(temp.getUser_head_img_uri());
        // The picture area stays hidden when the list is null or empty. One picture is shown in a
        // single ImageView whose click opens the viewer at index 0. Two or more fill the grid,
        // where tapping cell n opens the viewer at index n.
        if (temp.getPictures()!=null && !temp.getPictures().isEmpty()) {
            View include_status_image = headerView.findViewById(R.id.include_status_image);
            include_status_image.setVisibility(View.VISIBLE);
            NoScrollGridView gridView = headerView.findViewById(R.id.gridview);
            ImageView oneImage = headerView.findViewById(R.id.iv_image);
            if (temp.getPictures().size() == 1) {
                gridView.setVisibility(View.GONE);
                oneImage.setVisibility(View.VISIBLE);
                oneImage.setOnClickListener(v -> PhotoDetailActivity.startActivity(mContext, temp.getPictures(), 0));
                GlideUtils.display(oneImage, temp.getPictures().get(0).getUrl());
            } else {
                gridView.setVisibility(View.VISIBLE);
                oneImage.setVisibility(View.GONE);
                gridView.setAdapter(new NoScrollGridAdapter(mContext, temp.getPictures()));
            }
            gridView.setOnItemClickListener((adapterView, view, position, id)
                    -> PhotoDetailActivity.startActivity(mContext, temp.getPictures(), position));
        }
        mRecyclerView.addHeaderView(headerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.post){
            showBlock();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the reply bar. INVISIBLE makes isShown() false, so the
        // next press reaches super.onBackPressed().
        if (editUp != null && editUp.isShown()) {
            bottomLayoutInput.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    private void showBlock(){
        // Shows the reply bar, focuses the field and raises the keyboard; onBackPressed and a
        // reply response hide it again.
        bottomLayoutInput.setVisibility(View.VISIBLE);
        editUp.requestFocus();
        TDevice.showSoftKeyboard(editUp);
    }

    @OnClick(R.id.tv_up)
    public void onClick() {
        // Blank input only sets an error on the field, and no request is sent.
        if (StringUtils.isBlank(editUp)){
            editUp.setError("请输入评论内容");
        } else {

            // Sends msg_type 1, the current user id as a string, the post id as msg_id, and the
            // typed text.
            HashMap params = new HashMap<>();
            params.put("msg_type",1);
            params.put("user_id",""+User.getInstance().id);
            params.put("msg_id",temp.getId());
            params.put("content",editUp.getText().toString());

            NetWorks.getInstance().getRequestData()
                    .postReply(params)
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseData<String>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading("正在提交");
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        // On failure the bar and the typed text stay, so the user can tap send
                        // again.
                        @Override
                        public void onError(Throwable e) {
                            showToast("操作失败");
                            hideLoading();
                        }

                        @Override
                        public void onNext(ResponseData<String> stringResponseData) {
                            // The keyboard and bar are hidden for any response, whether or not
                            // code is 0. Only code 0 triggers onRefresh, which fetches from the
                            // current top comment.
                            if (editUp != null && editUp.isShown()) {
                                TDevice.HideKeyboard(editUp);
                                bottomLayoutInput.setVisibility(View.INVISIBLE);
                            }
                            if (stringResponseData.code== 0){
                                showToast("回复成功");
                                onRefresh();
                            } else {
                                showToast(stringResponseData.msg);
                            }
                        }
                    });

        }
    }

    private void initData(){
        // The adapter is created before onRefresh is called, because onRefresh needs it to compute
        // the cursor.
        mAdapter = new CommentAdapter(2, getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    private void registerEvent() {
        // The isRegistered check keeps this instance from being registered twice on the shared
        // bus.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTabsNum(ServiceEvent.CommentEvent event) {

    }

    @Override
    protected void onDestroy() {
        // Clears the static post. A later instance that finds it null falls back to its own intent
        // extra.
        this.temp = null;
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean refresh) {
        // A null or empty page changes nothing. Refresh results are inserted at the front,
        // load-more results are appended, and then the whole list is redrawn.
        if (data != null && !data.isEmpty()) {

            if (refresh) {
                mAdapter.addFirstAll(data);
            } else {
                mAdapter.addAll(data);
            }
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
        // Stops the list's refresh indicator once a comment request ends.
        RxvUtils.stopRefresh(mRecyclerView);
    }

    /**
     * For post id 42, the first call creates {message_id: 42, page_size: 15}. Every call then
     * overwrites time_cursor and direction, so the map always holds the latest request's cursor.
     */
    private HashMap getParams_2() {
        if (params == null) {
            params = new HashMap();
            params.put("message_id", temp.getId());
            params.put("page_size", 15);
        }
        params.put("time_cursor", time_cursor);
        params.put("direction", direction);
        return params;
    }

    @Override
    public void onRefresh() {
        direction = 1;
        // This local temp is a CommentBean and hides the static post field. For example, a top
        // comment with add_time 1500 gives {time_cursor: 1500, direction: 1}, and the results go
        // to the front.
        CommentBean temp = (CommentBean) mAdapter.getTop();
        if (temp == null) {
            time_cursor = 0;
        } else {
            time_cursor = temp.getAdd_time();
        }
        mPresenter.getCommentsData(true, getParams_2());
    }

    @Override
    public void onLoadMore() {
        direction = -1;
        // For example, a last comment with add_time 900 gives {time_cursor: 900, direction: -1},
        // and the results are appended. An empty adapter sends 0.
        CommentBean temp = (CommentBean) mAdapter.getLast();
        if (temp == null) {
            time_cursor = 0;
        } else {
            time_cursor = temp.getAdd_time();
        }
        mPresenter.getCommentsData(false, getParams_2());
    }
}
