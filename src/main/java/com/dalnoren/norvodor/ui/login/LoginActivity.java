/*
 * Logs a user in with phone and password, offering previously used accounts in a drop-down. After
 * local checks it posts phone and pwd to the login API and handles the reply on the main thread.
 * On code 0 it marks the returned User as logged in, stores it as the singleton and sets the push
 * tag to the user id. It then saves the account locally, opens MainActivity, starts a separate
 * chat-server login with the same phone, and finishes. Links open FetchPwdActivity in reset or
 * register mode.
 */
package com.dalnoren.norvodor.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.Account;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.HistoryLoginAdapter;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.utils.Validator;

import org.litepal.crud.DataSupport;

import java.util.HashMap;

import rx.Subscriber;

/**
 * A login screen that offers login via phone/password.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    /**
     * Suggestions come from HistoryLoginAdapter; picking one fills both the phone and the stored
     * password.
     */
    @BindView(R.id.et_phone)
    AutoCompleteTextView mAccountlView;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.tv_fetchPassword)
    TextView tvFetchPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Captured in attemptLogin and read later by the success path, by savaAccount and by
     * loginHxServer, so they hold the values from the most recent attempt.
     */
    private String phone;
    private String password;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        mtoolbar.setTitle("登录");

        // fromHtml renders the second part of the text in a dark red font colour.
        tvRegister.setText(Html.fromHtml("没有账号?<font color='#be0000'>快速注册&gt;&gt;</font>"));

        mAccountlView.setAdapter(new HistoryLoginAdapter(mContext));

        mAccountlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Account account = (Account) parent.getItemAtPosition(position);
                mAccountlView.setText(account.phone);
                mAccountlView.clearFocus();
                mPasswordView.setText(account.passWord);
            }
        });
    }


    private void attemptLogin() {
        // Reset errors.
        mAccountlView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        phone = mAccountlView.getText().toString();
        password = mPasswordView.getText().toString();

        // The password is checked before the phone, so when both fail focusView ends on the phone
        // field; focusView is non-null whenever cancel is true.
        boolean cancel = false;
        View focusView = null;

        //检查密码是否有效
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError("密码不能为空");
            focusView = mPasswordView;
            cancel = true;
        }

        //检查电话好吗是否有效
        if (TextUtils.isEmpty(phone)) {
            mAccountlView.setError("账号不能为空");
            focusView = mAccountlView;
            cancel = true;
        } else if (!isEmailValid(phone)) {
            mAccountlView.setError("手机号不合法");
            focusView = mAccountlView;
            cancel = true;
        }

        if (cancel) {

            // 有错误提示出现
            focusView.requestFocus();

        } else {

            // 显示加载界面并开始登录任务

            showLoading("正在登录");

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("phone",phone);
            paramMap.put("pwd",password);

            // Loading is shown before subscribing and again in onStart; onError and onNext both
            // hide it.
            NetWorks.getInstance().getApi().login(paramMap)
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<User>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading("正在登录");
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                            hideLoading();
                            showToast("登录失败");

                        }

                        @Override
                        public void onNext(ResponseModel<User> userResponseModel) {

                            hideLoading();
                            // Only code 0 counts as success. Any other code shows the server's
                            // msg.
                            if (userResponseModel.code == 0) {
                                userResponseModel.data.isLogin = true;
                                User.setInstance(userResponseModel.data);

                                BaseApplication.setPushTag(userResponseModel.data.id+"");


                                // The account is stored only after a successful login, with the
                                // password exactly as typed.
                                savaAccount(phone, password);


                                // MainActivity is started before the asynchronous chat login; its
                                // callbacks can still run after this activity finishes.
                                MainActivity.startActivity(LoginActivity.this);
                                loginHxServer();
                                finish();
                            } else {
                                showToast(userResponseModel.msg);
                            }

                        }
                    });
        }
    }

    private void savaAccount(String phone, String password) {


        // Deleting rows with the same phone before saving keeps at most one stored account per
        // phone and updates its password.
        DataSupport.deleteAll(Account.class, "phone = ?", phone);
        Account account = new Account(phone, password);

        account.save();
    }

    /**
     * Despite its name, this accepts whatever Validator.isMobile accepts as a phone number.
     */
    private boolean isEmailValid(String phone) {
        return Validator.isMobile(phone);
    }

    private boolean isPasswordValid(String password) {
        return true;
    }



    @OnClick({R.id.tv_fetchPassword, R.id.btn_login, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            //找回密码
            case R.id.tv_fetchPassword:
                FetchPwdActivity.startActivity(this, FetchPwdActivity.FETCH_PWD);
                break;
            //登录
            case R.id.btn_login:
                attemptLogin();
                break;
            //没有账号？快速注册
            case R.id.tv_register:
                FetchPwdActivity.startActivity(this, FetchPwdActivity.REGISTER);
                break;
            default:
                break;
        }
    }

    private void loginHxServer() {

        // Uses the phone captured by attemptLogin as the chat user name.
        EMClient.getInstance().login(phone,"<HX_PASSWORD>",new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded only after the chat login succeeds.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        // The user name comes from the User singleton set in onNext before this
                        // login started.
                        DemoHelper.getInstance().setCurrentUserName(User.getInstance().phone);
                        DemoHelper.getInstance().asyncFetchContactsFromServer(null);

                        Log.d("user","登录聊天服务器成功！");
                    }
                    @Override
                    public void onProgress(int progress, String status) {

                    }
                    @Override
                    public void onError(int code, String message) {
                        // Chat login failure is only logged; the app login and the screen change
                        // have already happened.
                        Log.d("user","登录聊天服务器失败！"+message);
                    }});
    }
}
