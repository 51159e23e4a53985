/*
 * A login screen that reuses the activity_login layout with plain EditText fields. It validates
 * phone and password the same way LoginActivity does: an empty password, an empty phone or a phone
 * rejected by Validator.isMobile sets field errors and moves focus to the phone field when both
 * fail. On valid input it only shows a loading indicator; it sends no request and starts no other
 * screen. Nothing in the class calls attemptLogin.
 */
package com.dalnoren.norvodor.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.utils.Validator;

/**
 * A login screen that offers login via phone/password.
 */
public class LoginActivity2 extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    /**
     * Bound as EditText although the layout is shared with LoginActivity's AutoCompleteTextView;
     * this works because AutoCompleteTextView extends EditText.
     */
    @BindView(R.id.et_phone)
    EditText mAccountlView;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.tv_fetchPassword)
    TextView tvFetchPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, LoginActivity2.class);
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
        setToolbar(mtoolbar);
    }


    private void attemptLogin() {
        // Reset errors.
        mAccountlView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String email = mAccountlView.getText().toString();
        String password = mPasswordView.getText().toString();

        // Same pattern as LoginActivity: each failed check sets an error and overwrites focusView,
        // so the phone field wins when both fail.
        boolean cancel = false;
        View focusView = null;

        //检查密码是否有效
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError("密码不能为空" );
            focusView = mPasswordView;
            cancel = true;
        }

        //检查电话好吗是否有效
        if (TextUtils.isEmpty(email)) {
            mAccountlView.setError("账号不能为空");
            focusView = mAccountlView;
            cancel = true;
        } else if (!isEmailValid(email)) {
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

        }
    }

    /**
     * Accepts whatever Validator.isMobile accepts as a phone number.
     */
    private boolean isEmailValid(String phone) {
        return Validator.isMobile(phone);
    }

    private boolean isPasswordValid(String password) {
        return true;
    }



}
