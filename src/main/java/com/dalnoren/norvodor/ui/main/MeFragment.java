/*
 * Profile tab that shows the current user's name and avatar from the User singleton. Taps on it
 * open the user center, several list screens, a QR code dialog or a logout confirmation. The
 * fragment listens on the application event bus between onAttach and onDetach, and a
 * HeadChangeEvent reloads the profile and drops the cached QR dialog. Logging out clears local
 * user state, resets the push tag, opens the login screen, finishes the host activity, logs out of
 * the chat client and removes the stored user info.
 */
package com.dalnoren.norvodor.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.base.BaseFragment;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.event.HeadChangeEvent;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.usercenter.UserCenterActivity;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MeFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.iv_portrait)
    MySimpleDraweeView ivPortrait;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.loginout)
    Button quitBtn;
    /**
     * Cached QR code dialog. showMyQrco builds it on first use and reuses it until onHeadChange
     * sets it back to null.
     */
    private Dialog dialog;
    @BindView(R.id.my_notice)
    TextView myNotice;
    @BindView(R.id.my_qrco)
    TextView myQrco;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check avoids registering twice, since greenrobot EventBus throws when a
        // subscriber that is already registered is registered again.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_me);
        // Binding comes before initView and initData because both use the injected views.
        ButterKnife.bind(this, getContentView());
        initView();
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors onAttach, so the bus holds no reference to a detached fragment.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    protected void initView() {
        titleBar.setRightImageResource(R.drawable.setting_me);
        titleBar.setTitle("我的");
        // The settings icon on the title bar opens the same user center as tapping the portrait.
        titleBar.setRightLayoutClickListener(v -> {
            UserCenterActivity.startActivity(getActivity());
        });

    }

    private void initData() {
        userName.setText(User.getInstance().name);
        // A URI is loaded only when headPortrait is not blank. Otherwise the view's drawing cache
        // is destroyed and no image is set. The log line runs in both cases.
        if (!StringUtils.isBlank(User.getInstance().headPortrait)) {
            ivPortrait.setImageURI(Uri.parse(User.getInstance().getHeadImgUri()));
        } else {
            ivPortrait.destroyDrawingCache();
        }
        Logger.d(User.getInstance().getHeadImgUri());
    }


    /**
     * One handler serves eight views. The integer codes are passed as they are to
     * JustListActivity.
     */
    @OnClick({R.id.iv_portrait, R.id.my_qrco, R.id.loginout, R.id.my_friend, R.id.my_hot, R.id.friend_hot, R.id.my_vote, R.id.my_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_portrait:
                UserCenterActivity.startActivity(getActivity());
                break;
            case R.id.my_qrco:
                showMyQrco();
                break;
            case R.id.loginout:
                confirmLoginout();
                break;
            case R.id.my_friend:
                JustListActivity.startActivity(getActivity(), 16);
                break;
            case R.id.my_hot:
                JustListActivity.startActivity(getActivity(), 210);
                break;
            case R.id.friend_hot:
                JustListActivity.startActivity(getActivity(), 220);
                break;
            case R.id.my_vote:
                JustListActivity.startActivity(getActivity(), 17);
                break;
            case R.id.my_notice:
                JustListActivity.startActivity(getActivity(), 12);
                break;
        }
    }

    private void showMyQrco() {
        // The existing dialog is shown again as is, so its QR image is the one loaded when it was
        // first built.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new Dialog(getActivity(), R.style.dialog);
            // Inflated with the application context and no parent, then set as the whole dialog
            // content.
            View view = View.inflate(getApplicationContext(), R.layout.qrcode_dialog, null);
            ImageView qcImg = (ImageView) view.findViewById(R.id.qc_img);
            GlideUtils.display(qcImg, User.getInstance().getQrCode());
            dialog.setContentView(view);
            dialog.show();
        }
    }

    private void confirmLoginout() {

        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setMessage("确认退出")
                .setPositiveButton("确定", (dialog, which)->{
                    loginOut();
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
        });
        builer.show();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHeadChange(HeadChangeEvent event) {
        initData();
        dialog = null; //重置二维码。
    }

    private void loginOut() {
        // Local user state is cleared and the push tag is set to "0" before navigating. The login
        // screen is started before the host activity finishes, then the chat client logs out and
        // the saved user info is removed.
        User.reset();
        BaseApplication.setPushTag("0");
        LoginActivity.startActivity(getActivity());
        getActivity().finish();
        hxLoginOut();
        PreferenceManager.getInstance().removeCurrentUserInfo();

    }

    private void hxLoginOut() {
        EMClient.getInstance().logout(true);
    }


}
