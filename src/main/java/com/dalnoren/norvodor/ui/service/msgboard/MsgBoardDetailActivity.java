/*
 * Shows one message-board post with its replies and lets the user add a reply. The post bean from
 * startActivity drives the screen: onCreate fills the header from it, and initData feeds its reply
 * list to a CommentAdapter. A successful submit puts a locally built reply at the front of both
 * that list and the adapter. The reply input bar stays hidden until the toolbar menu item opens
 * it. Back, or any server answer to a submit, hides the bar again.
 */
package com.dalnoren.norvodor.ui.service.msgboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.service.MsgBoardReplyBean;
import com.dalnoren.norvodor.entity.station.PubliserBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.service.CommentAdapter;
import com.dalnoren.norvodor.ui.adapter.service.NoScrollGridAdapter;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.widget.ContainsEmojiEditText;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class MsgBoardDetailActivity extends BaseActivity {


    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    private CommentAdapter mAdapter;
    /**
     * Set by startActivity before the activity is created and cleared in onDestroy. The header,
     * reply list and submit all read it, so this screen must be opened through startActivity,
     * which also puts it in the Intent for a recreated screen.
     */
    private static PubliserBean temp;
    private View headerView;
    @BindView(R.id.bottom_layout_input)
    LinearLayout bottomLayoutInput;
    @BindView(R.id.edit_up)
    ContainsEmojiEditText editUp;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    public static void startActivity(Context context, PubliserBean model, boolean accessRight) {
        // The post is handed over through the static field, and in the Intent for a recreated
        // screen.
        temp = model;
        Intent intent = new Intent(context, MsgBoardDetailActivity.class);
        intent.putExtra("accessRight",accessRight);
        intent.putExtra("temp", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuffxinsheng_layout);
        ButterKnife.bind(this);
        // A static value left by startActivity wins. The post is read back from the Intent extra
        // only when the field is null, for instance after the process was restarted.
        if (temp == null) {
            temp = (PubliserBean) getIntent().getSerializableExtra("temp");
        }
        // The list is set up before the header is added to it. All three steps read temp, so it
        // must be non-null by this point.
        initRecyclerView();
        initHeadView();
        initData();
    }

     private void initRecyclerView() {
        setToolbar(mtoolbar);
        RxvUtils.init9DividerRxv(mRecyclerView, mContext);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    private void initHeadView() {
        // Because attachToRoot is false, the lookup parent serves only to resolve layout params,
        // and it may be absent. The params are then replaced with full-width, wrap-height ones so
        // the header spans the list.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_station_hot, (ViewGroup) findViewById(R.id.recyclerview), false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        TextView name = (TextView) headerView.findViewById(R.id.tv_username);
        TextView content = (TextView) headerView.findViewById(R.id.tv_content);
        TextView date = (TextView) headerView.findViewById(R.id.tv_dateline);
        name.setText(temp.name);
        content.setText(temp.content);
        date.setText(temp.add_time);
        MySimpleDraweeView image_person = (MySimpleDraweeView) headerView.findViewById(R.id.iv_photo);

        image_person.setImageUrl(temp.getHead_portrait());

        // With a null or empty image list, the image block keeps the visibility its layout gives
        // it.
        if (temp.infoImage != null && !temp.infoImage.isEmpty()) {
            View include_status_image = headerView.findViewById(R.id.include_status_image);
            include_status_image.setVisibility(View.VISIBLE);
            NoScrollGridView gridView = (NoScrollGridView) headerView.findViewById(R.id.gridview);
            ImageView oneImage = (ImageView) headerView.findViewById(R.id.iv_image);
            // Exactly one image goes to the larger single view, which opens the photo viewer at
            // index 0. Two or more go to the grid, where tapping the third cell opens the viewer
            // at index 2.
            if (temp.infoImage.size() == 1) {
                gridView.setVisibility(View.GONE);
                oneImage.setVisibility(View.VISIBLE);
                oneImage.setOnClickListener(view -> PhotoDetailActivity.startActivity(mContext, temp.infoImage, 0));
                GlideUtils.display(oneImage, temp.infoImage.get(0).getUrl());
            } else {
                gridView.setVisibility(View.VISIBLE);
                oneImage.setVisibility(View.GONE);
                gridView.setAdapter(new NoScrollGridAdapter(mContext, temp.infoImage));
            }

            // This listener is set in both branches, but in the single-image case the grid is gone
            // and cannot be tapped.
            gridView.setOnItemClickListener((parent, view, position, id) -> PhotoDetailActivity.startActivity(mContext, temp.infoImage, position));
        }
        mRecyclerView.addHeaderView(headerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The reply menu item is inflated only when the accessRight extra is false. A missing
        // extra also reads as false, so the item shows by default.
        if (!getIntent().getBooleanExtra("accessRight",false)) {
            getMenuInflater().inflate(R.menu.post, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing that item opens the input bar, and the call still reaches the superclass
        // afterwards.
        if (item.getItemId() == R.id.post) {
            showBlock();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the input field is on screen, Back only hides the bar and the screen stays open.
        // INVISIBLE keeps the bar's space in the layout.
        if (editUp != null && editUp.isShown()) {
            bottomLayoutInput.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    // 显示输入底部栏
    private void showBlock() {
        bottomLayoutInput.setVisibility(View.VISIBLE);
        // Focus is requested first so the soft keyboard opens for this field.
        editUp.requestFocus();
        TDevice.showSoftKeyboard(editUp);
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String content = editUp.getText().toString();
        // Text judged blank by StringUtils.isBlank marks the field with an error and sends no
        // request.
        if (StringUtils.isBlank(content)) {
            editUp.setError("请输入评论内容");
        } else {
            HashMap params = new HashMap<>();
            // The request names the post by temp.id and the author by the logged-in user's id.
            params.put("id", temp.id);
            params.put("user_id", User.getInstance().id);
            params.put("reply_content", content);

            NetWorks.getInstance()
                    .getApi()
                    .messageBoardReply(params)
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<String>>() {
                        // onStart runs before the request goes out, so the loading dialog covers
                        // the whole call. onCompleted and onError each close it.
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading("正在提交");
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("操作失败");
                            hideLoading();
                        }

                        @Override
                        public void onNext(ResponseModel<String> stringResponseData) {
                            // The keyboard and bar close on any server answer, success or not.
                            if (editUp != null && editUp.isShown()) {
                                TDevice.HideKeyboard(editUp);
                                bottomLayoutInput.setVisibility(View.INVISIBLE);
                            }
                            // Code 0 counts as success; any other code shows the server's message
                            // instead.
                            if (stringResponseData.code == 0) {
                                showToast("回复成功");
                                // The reply is added locally instead of reloading the thread,
                                // unless the screen has closed and dropped its post meanwhile.
                                if (temp != null) {
                                    addNewReply(content);
                                }
                            } else {
                                showToast(stringResponseData.msg);
                            }
                        }
                    });
        }

    }

    private void initData() {
        mAdapter = new CommentAdapter(3, mContext);
        mRecyclerView.setAdapter(mAdapter);
        showDataList(temp.reply);
    }


    @Override
    protected void onDestroy() {
        temp = null;
        super.onDestroy();
    }

    public void showDataList(List datas) {
        // A null or empty list leaves the adapter untouched, so a post without replies shows only
        // the header.
        if (datas == null || datas.isEmpty()) return;
        mAdapter.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    private void addNewReply(String content) {
        // The new reply is built from the current user's portrait and name and the current time,
        // not from server data.
        MsgBoardReplyBean boardReplyBean = new MsgBoardReplyBean(User.getInstance().headPortrait,content,User.getInstance().name, DateUtils.getNowTimeStr());
        // Inserting at index 0 here and at the adapter's front keeps both lists newest-first and
        // in step. temp.reply must be a non-null list that accepts insertion.
        temp.reply.add(0,boardReplyBean);
        mAdapter.addFirst(boardReplyBean);
        mAdapter.notifyDataSetChanged();
    }
}
