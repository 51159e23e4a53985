/*
 * Drives one screen that serves both password reset and registration, chosen by the type passed to
 * startActivity. The type picks the toolbar title, the success and failure toast texts, and
 * whether submit calls updatePwd or register; both send phone, pwd and smsCode. A separate button
 * asks the server for an SMS code. When the reply code is 0, a Handler and Runnable pair counts
 * down and keeps the button disabled for about a minute. Replies are delivered on the main thread
 * through RxSchedulers, and a successful submit opens LoginActivity and finishes this screen.
 */
package com.dalnoren.norvodor.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.AppManager;
import com.dalnoren.norvodor.utils.Validator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

public class FetchPwdActivity extends AppCompatActivity {


    /**
     * Limits int parameters and fields to FETCH_PWD or REGISTER; with SOURCE retention this is
     * only a compile-time lint check and is not kept at runtime.
     */
    @IntDef({FETCH_PWD,REGISTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PwsType {};
    public static final int FETCH_PWD = 1;
    public static final int REGISTER = 2;

    /**
     * The countdown code and the success code are both 0, so a getSmsCode reply with code 0 is
     * what starts the countdown.
     */
    public static final int PHONE_COUNTDOWN_CODE = 0;// 接获取验证码
    public static final int PHONE_SUCCESS_CODE = 0;// 成功
    public static final int PHONE_NOTEXIST_CODE = 105;//手机号不存在

    /**
     * A local marker, not read from any response: onError passes it, and the handler passes 404
     * when the countdown ends so the button is reset.
     */
    public static final int PHONE_REQUESTERROE_CODE = 404;//请求错误

    @BindView(R.id.mtoolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_num)
    EditText phoneNum_et;
    @BindView(R.id.fetch_scode)
    TextView fetchScode_tv;
    @BindView(R.id.security_code)
    EditText securityCode_et;
    @BindView(R.id.new_password)
    EditText newPassword_et;
    @BindView(R.id.confrim_password)
    EditText confrimPassword_et;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Static, so it is shared by every instance. It is written by startActivity and again in
     * onCreate, and read later by initView and submit.
     */
    private static @PwsType int cType;

    /**
     * Both are filled by initView from cType; failStr can later be replaced by a server message in
     * getSubscriber.
     */
    private String successStr = "";
    private String failStr = "";

    /**
     * Kept so onDestroy can unsubscribe a submit still in flight, which stops its callbacks from
     * touching a finished activity.
     */
    private Subscription submitSubscription;


    /**
     * Sets the static type before launching and also passes it as the "cType" extra, so onCreate
     * can recover it from the intent.
     */
    public static void startActivity(Context context,@PwsType int type){
        cType = type;
        Intent intent = new Intent(context, FetchPwdActivity.class);
        intent.putExtra("cType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefers the intent extra and falls back to the current static value when the extra is
        // absent.
        cType = getIntent().getIntExtra("cType", cType);
        setContentView(R.layout.activity_fetchpwx);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so AppManager only tracks this screen while it
        // is alive.
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView(){
        // Any other value leaves the default title and both strings empty, so later toasts would
        // show empty text.
        switch (cType){

            case FETCH_PWD:
                toolbar.setTitle("找回密码");
                successStr = "修改密码成功";
                failStr = "修改密码失败";
                break;
            case REGISTER:
                toolbar.setTitle("注册");
                successStr = "注册成功";
                failStr = "注册失败";
                break;
            default:
                break;
        }


        // Also enables the home arrow that onOptionsItemSelected handles.
        setToolbar(toolbar);
    }


    @OnClick({R.id.fetch_scode
            , R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fetch_scode:
                fetchCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit(){

        // checkBlank shows its own toast on the first failed check, so a false result needs no
        // further handling here.
        if(checkBlank()){

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("phone",phoneNum_et.getText().toString());
            paramMap.put("pwd",newPassword_et.getText().toString());
            paramMap.put("smsCode",securityCode_et.getText().toString());


            // An unknown type sends nothing and leaves submitSubscription unchanged.
            switch (cType){

                case FETCH_PWD:
                    submitSubscription = NetWorks.getInstance().getApi().updatePwd(paramMap)
                            .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                            .subscribe(getSubscriber());
                    break;
                case REGISTER:
                    submitSubscription = NetWorks.getInstance().getApi().register(paramMap)
                            .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                            .subscribe(getSubscriber());
                    break;
                default:
                    break;
            }

        }

    }
    /**
     * A new subscriber is built per request. It reads successStr and failStr when each callback
     * runs, not when it is created.
     */
    private Subscriber<ResponseModel<String>> getSubscriber(){
        return  new Subscriber<ResponseModel<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport or parse errors show the type-specific failure text, or the last
                // server message if a code 2 reply replaced failStr.
                showToast(failStr);
            }

            @Override
            public void onNext(ResponseModel<String> authTokenResponseModel) {
                // Code 0 means success: show the toast, return to login and close this screen.
                switch (authTokenResponseModel.code){

                    case 0:

                        showToast(successStr);

                        LoginActivity.startActivity(FetchPwdActivity.this);
                        FetchPwdActivity.this.finish();
                        break;
                    // No break here on purpose: the server message is stored in failStr and then
                    // the default branch shows it; failStr keeps that text for later failures as
                    // well.
                    case 2:
                        failStr = authTokenResponseModel.msg;
                    default:
                        showToast(failStr);
                        break;
                }
            }
        };
    }

    private void fetchCode(){
        if(checkPhoneNum()){
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("phone",phoneNum_et.getText().toString());

            // Only reply codes 105 and 0 change the UI; any other code leaves the button as it
            // was.
            NetWorks.getInstance().getApi().getSmsCode(paramMap).compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(PHONE_REQUESTERROE_CODE);
                        }

                        @Override
                        public void onNext(ResponseModel<String> smsBean) {
                            if (smsBean.code == PHONE_NOTEXIST_CODE) {
                                showError(PHONE_NOTEXIST_CODE);
                            }else if(smsBean.code == PHONE_COUNTDOWN_CODE) {
                                changeStatus(PHONE_COUNTDOWN_CODE);
                            }
                        }
                    });

        }


    }

    /**
     * Each handled code shows its toast and then goes through changeStatus to re-enable the
     * button; other codes do nothing.
     */
    private void showError(int code) {
        switch (code) {
            case PHONE_NOTEXIST_CODE:
                showToast("该手机号无法获取验证码请联系管理员");
                changeStatus(PHONE_NOTEXIST_CODE);
                break;
            case PHONE_REQUESTERROE_CODE:
                showToast("获取验证码失败");
                changeStatus(PHONE_REQUESTERROE_CODE);
                break;
            default:
                break;
        }
    }
    /**
     * Code 0 starts ticking 10 ms later. Codes 105 and 404 reset the counter to 61 and make the
     * button clickable again with a retry label.
     */
    private void changeStatus(final int code) {
        switch (code) {
            case PHONE_COUNTDOWN_CODE:
                handler.postDelayed(timer, 10);
                break;
            case PHONE_NOTEXIST_CODE:
            case PHONE_REQUESTERROE_CODE:
                // Reset to 61 because each tick decrements before displaying, so the next run
                // shows 60 first.
                countdown = 61;
                 fetchScode_tv.setText("重新获取");
                 fetchScode_tv.setEnabled(true);
                break;

            default:
                break;
        }
    }

    /**
     * Counter shared by the handler ticks; it starts at 61 so the first visible value is 60.
     */
    private int countdown = 61;

    private tiemer_runable timer = new tiemer_runable();

    /**
     * Created without an explicit Looper during activity construction, so it runs on the main
     * thread and may update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace from 61: the first tick shows 60 and reposts after 1000 ms. When the
                    // count drops from 1 to 0, changeStatus(404) resets it, so the button stays
                    // disabled for about 60 seconds.
                    countdown--;
                    if (countdown > 0) {
                        fetchScode_tv.setText("重新发送(" + countdown + ")");
                        fetchScode_tv.setEnabled(false);
                        handler.postDelayed(timer, 1000);
                    } else {
                        // Reuses the reset branch of changeStatus without a toast, because
                        // showError is not called here.
                        changeStatus(404);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only sends message 0, so all counting and view updates happen in handleMessage.
     */
    class tiemer_runable implements Runnable {

        @Override
        public void run() {

            handler.sendEmptyMessage(0);

        }

    }

    /**
     * Shows a toast and returns false when Validator.isMobile rejects the phone text.
     */
    private boolean checkPhoneNum() {
        String phoneStr = phoneNum_et.getText().toString();
        if(!Validator.isMobile(phoneStr)){
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order: phone, code, password, confirmation, match. Only the first
     * failure is reported, and true is returned only when all pass.
     */
    private boolean checkBlank(){

        if(checkPhoneNum()){
            if(TextUtils.isEmpty(securityCode_et.getText().toString())){

                showToast("请输入验证码");

            }
            else if(!isPasswordValid(newPassword_et.getText().toString())){

                // The toast names a 6–12 length, but the actual rule is whatever
                // Validator.isPassword enforces.
                showToast("密码长度6-12");

            }
            else if(TextUtils.isEmpty(confrimPassword_et.getText().toString())){

                showToast("请确认密码");

            }
            else if(!newPassword_et.getText().toString().trim().equals(confrimPassword_et.getText().toString().trim())){

                // Both values are trimmed before comparing, so surrounding spaces are not a
                // mismatch; submit still sends the untrimmed new password.
                showToast("您输入密码不一致请重新输入");
            }
            else {
                return true;
            }
        }
        return false;
    }

    private boolean isPasswordValid(String password) {
        return  Validator.isPassword(password);
    }


    protected void showToast(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Installs the toolbar as the action bar and shows the up arrow.
     */
    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the home arrow acts, going back to login and
        // finishing.
        if (item.getItemId() == android.R.id.home) {
            LoginActivity.startActivity(this);
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        // Drops pending timer runnables and messages so the countdown cannot update views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        AppManager.getAppManager().removeActivity(this);
    }
}
