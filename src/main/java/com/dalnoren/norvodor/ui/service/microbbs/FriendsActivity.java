/*
 * Shows the author of a forum post and a button to add or remove that author as a friend. initView
 * takes the ForumBean from the intent or the static bundle, fills in the name and avatar, and sets
 * myfriend_id; initState, which must run after it, compares that id with the current user. For
 * another user, initState asks the server for the friendship state and sets the button label and
 * isFriend. Each tap sends either deleteFriend or addFriend according to isFriend, and flips both
 * on a code 0 reply.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 添加好友
 */

public class FriendsActivity extends BaseActivity {

    @BindView(R.id.iv_portrait)
    MySimpleDraweeView head_image;
    @BindView(R.id.add_friend_block)
    RelativeLayout add_friend_block;
    @BindView(R.id.add_friend)
    TextView add_friend;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    /**
     * The post author's user id; it is sent with the current user's id in every request.
     */
    private int myfriend_id;
    private ForumBean temp;
    /**
     * Written by startActivity and read by initView only when the intent has no "bundle" extra.
     */
    private static Bundle bundle;
    /**
     * Decides which request a tap sends. It is set from the detectIsFriend reply and flipped after
     * each successful add or delete.
     */
    private boolean isFriend = false;

    /**
     * The intent extra is also set, and initView reads it before the static bundle.
     */
    public static void startActivity(Context context, ForumBean temp) {
        Intent intent = new Intent(context, FriendsActivity.class);
        bundle = new Bundle();
        bundle.putSerializable("info", temp);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        ButterKnife.bind(this);

        initView();
        initState();
    }

    private void initState() {
        //1. 判断是否是本身, 添加按钮隐藏
        if (myfriend_id == User.getInstance().id) {
            add_friend_block.setVisibility(View.INVISIBLE);
        } else {
            //2. 判断是否是朋友, 否: 添加好友
            NetWorks.getInstance().getRequestData()
                    .detectIsFriend(getParams_2())
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<Integer>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("操作失败");

                        }

                        @Override
                        public void onNext(ResponseModel<Integer> stringResponseData) {
                            // data 0 means not a friend and 1 means a friend; any other value
                            // leaves the label and isFriend unchanged. A nonzero code disables the
                            // button for the rest of the screen. onError only shows a toast,
                            // leaving isFriend false, so a tap would send addFriend.
                            if (stringResponseData.code == 0) {
                                switch (stringResponseData.data) {
                                    //不是朋友
                                    case 0:
                                        isFriend = false;
                                        add_friend.setText("添加好友");
                                        break;

                                    case 1:
                                //是朋友 删除好友
                                        isFriend = true;
                                        add_friend.setText("删除好友");
                                        break;
                                }
                            } else {
                                add_friend.setEnabled(false);
                            }
                        }
                    });
        }
    }

    private void initView() {
        mtoolbar.setTitle("添加好友");
        setToolbar(mtoolbar);

        // The intent extra is read first, with the static bundle as a fallback. If neither is
        // present, temp stays null and the lines below throw.
        Bundle extras = getIntent().getBundleExtra("bundle");
        if (extras == null) extras = bundle;
        if (extras != null) {
            temp = (ForumBean) extras.getSerializable("info");
            myfriend_id = temp.getUser_id();
        }
        // Empty names and avatar URLs are skipped, so the layout's default values remain.
        if (!TextUtils.isEmpty(temp.getUser_nick_name()))
            userName.setText(temp.getUser_nick_name());
        // The string form of an int is never empty, so myfriend_id is always taken from temp here.
        if (!TextUtils.isEmpty("" + temp.getUser_id()))
            myfriend_id = temp.getUser_id();
        if (!TextUtils.isEmpty(temp.getUser_head_img_uri()))
            GlideUtils.display(head_image, temp.getUser_head_img_uri());
    }

    @OnClick(R.id.add_friend)
    public void onClick() {
        // The button is disabled in onStart and re-enabled in onCompleted or onError, so no second
        // request can start while one is pending. A nonzero code leaves the label and isFriend
        // unchanged, and the server message is not shown.
        if (isFriend) {
            NetWorks.getInstance().getRequestData()
                    .deleteFriend(getParams_2())
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<Integer>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            add_friend.setEnabled(false);
                        }

                        @Override
                        public void onCompleted() {
                            add_friend.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("操作失败");
                            add_friend.setEnabled(true);
                        }

                        @Override
                        public void onNext(ResponseModel<Integer> integerResponseModel) {
                            if (integerResponseModel.code == 0) {
                                showToast(integerResponseModel.msg);
                                add_friend.setText("添加好友");
                                isFriend = false;
                            }
                        }
                    });
        } else {
            NetWorks.getInstance().getRequestData()
                    .addFriend(getParams_2())
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<Integer>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            add_friend.setEnabled(false);
                        }

                        @Override
                        public void onCompleted() {
                            add_friend.setEnabled(true);

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("操作失败");
                            add_friend.setEnabled(true);
                        }

                        @Override
                        public void onNext(ResponseModel<Integer> integerResponseModel) {
                            if (integerResponseModel.code == 0) {
                                showToast(integerResponseModel.msg);
                                isFriend = true;
                                add_friend.setText("删除好友");
                            }
                        }
                    });
        }
    }

    /**
     * Builds a new map on each call, and the same map content serves the detect, add and delete
     * requests. For example, author 7 and current user 3 give {myfriend_id: 7, user_id: 3}.
     */
    private HashMap getParams_2() {
        HashMap params = new HashMap();
        params.put("myfriend_id", myfriend_id);
        params.put("user_id", User.getInstance().id);
        return params;
    }
}
