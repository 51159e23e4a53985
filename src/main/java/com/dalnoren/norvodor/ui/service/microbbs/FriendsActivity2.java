/*
 * Shows a friend taken from a FriendBean and a button that starts as "remove friend". initView
 * fills in the name and avatar and sets myfriend_id, and initState sets the label without asking
 * the server. Each tap sends deleteFriend or addFriend according to isFriend. A code 0 reply flips
 * the flag and the label, so repeated taps alternate between removing and adding again.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.other.FriendBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 删除好友
 */

public class FriendsActivity2 extends BaseActivity {

    @BindView(R.id.iv_portrait)
    MySimpleDraweeView head_image;
    @BindView(R.id.add_friend)
    TextView add_friend;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    private int myfriend_id;
    private FriendBean temp;
    private static Bundle bundle;
    /**
     * Starts true with no server check, so the first tap always sends deleteFriend.
     */
    private boolean isFriend = true;

    public static void startActivity(Context context, FriendBean temp) {
        Intent intent = new Intent(context, FriendsActivity2.class);
        // The same Bundle goes into the static field and the intent extra.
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
        // Matches the starting value of isFriend.
        add_friend.setText("删除好友");
    }

    private void initView() {
        mtoolbar.setTitle("移除好友");
        setToolbar(mtoolbar);

        // When present, the intent extra replaces the static bundle; otherwise the static bundle
        // from the last startActivity call is used. If neither exists, temp is null and reading
        // temp.name throws, so the screen has to be opened through startActivity.
        Bundle extra = getIntent().getBundleExtra("bundle");
        if (extra != null) {
            bundle = extra;
        }
        if (bundle != null) {
            temp = (FriendBean) bundle.getSerializable("info");
            myfriend_id = temp.myfriend_id;
        }
        if (!TextUtils.isEmpty(temp.name))
            userName.setText(temp.name);
        // The avatar is loaded with no empty check, unlike the name above.
        GlideUtils.display(head_image, temp.getHead_portrait());
    }

    @OnClick(R.id.add_friend)
    public void onClick() {
        // The button is disabled from onStart until onCompleted or onError, so taps during a
        // request send nothing. On a nonzero code the state stays unchanged.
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
     * Builds a new {myfriend_id, user_id} map for each add or delete request. For example, friend
     * 7 and current user 3 give {myfriend_id: 7, user_id: 3}.
     */
    private HashMap getParams_2() {
        HashMap params = new HashMap();
        params.put("myfriend_id", myfriend_id);
        params.put("user_id", User.getInstance().id);
        return params;
    }
}
