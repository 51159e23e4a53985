/*
 * Drives the login and FetchPwdActivity screens by typing into fields and tapping, then checks
 * field errors, toasts and which screen opens. SMS codes are read from the stub server's core/sms
 * table, as a user reads the SMS. The reset test then checks that only the new password logs in
 * and that picking the number from the login history fills the new password in.
 */
package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.login.FetchPwdActivity;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;

import org.junit.Test;

import stubserver.StubServer;

/** Log in, register and reset the password, as a user types them. */
public class AccountTest extends CoreRun {

    private void login(String phone, String password) {
        run.type(R.id.et_phone, phone);
        run.type(R.id.et_password, password);
        run.tap(R.id.btn_login);
    }

    @Test
    public void loginRefusesEmptyAndNonMobileThenShowsServerMessageThenOpensMain() {
        toLogin();
        login("13800000001", "");
        // An empty password is reported on the password field itself.
        assertEquals("密码不能为空", ((EditText) run.current.findViewById(R.id.et_password)).getError().toString());
        // A five-digit number gets an error on the phone field.
        login("12345", "123456");
        assertEquals("手机号不合法", ((EditText) run.current.findViewById(R.id.et_phone)).getError().toString());
        login("13800000001", "654321");
        // A wrong password brings the server's own message as a toast.
        assertTrue(run.toast("手机号或密码错误"));
        login("13800000001", "123456");
        run.opens(MainActivity.class);
        assertTrue(run.shows("会议管理"));
    }

    /** Asks for an SMS code and reads it as the user reads the SMS. */
    private String smsCode(String phone) {
        run.type(R.id.phone_num, phone);
        run.tap(R.id.fetch_scode);
        // The countdown on the button shows the request went through before the code is looked up
        // on the server.
        assertTrue(run.shows("重新发送("));
        return StubServer.find(server.table("core", "sms"), "phone", phone).get("code").getAsString();
    }

    private void submit(String code, String password, String confirm) {
        run.type(R.id.security_code, code);
        run.type(R.id.new_password, password);
        run.type(R.id.confrim_password, confirm);
        run.tap(R.id.btn_submit);
    }

    @Test
    public void registerAsksForCodeAndMatchingPasswordsThenTheUserLogsIn() {
        toLogin();
        run.tap(R.id.tv_register);
        run.opens(FetchPwdActivity.class);
        assertTrue(run.shows("注册"));
        run.type(R.id.phone_num, "13900000009");
        run.tap(R.id.fetch_scode);
        // The server refuses a code to a number it does not know.
        assertTrue(run.toast("该手机号无法获取验证码请联系管理员"));
        String code = smsCode("13800000005");
        submit(code, "abc123", "abc124");
        assertTrue(run.toast("您输入密码不一致请重新输入"));
        // Chooses a code that surely differs from the real one.
        submit(code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        assertTrue(run.toast("验证码错误"));
        submit(code, "abc123", "abc123");
        assertTrue(run.toast("注册成功"));
        run.opens(LoginActivity.class);
        login("13800000005", "abc123");
        run.opens(MainActivity.class);
    }

    @Test
    public void resetPasswordStopsTheOldOneAndHistoryFillsTheNewOne() {
        // The first login with the old password adds the number to the login history.
        assertTrue(run.loginAs("13800000002", "123456"));
        // Opened straight from the main screen, as a logged-in user could reach it.
        LoginActivity.startActivity(run.current);
        run.opens(LoginActivity.class);
        run.tap(R.id.tv_fetchPassword);
        run.opens(FetchPwdActivity.class);
        submit(smsCode("13800000002"), "newpw88", "newpw88");
        assertTrue(run.toast("修改密码成功"));
        run.opens(LoginActivity.class);
        login("13800000002", "123456");
        assertTrue(run.toast("手机号或密码错误"));
        login("13800000002", "newpw88");
        run.opens(MainActivity.class);

        LoginActivity.startActivity(run.current);
        run.opens(LoginActivity.class);
        AutoCompleteTextView phone = (AutoCompleteTextView) run.current.findViewById(R.id.et_phone);
        phone.requestFocus();
        phone.setText("13800000002");
        // The history suggestions fill in asynchronously, hence the wait for the one entry.
        assertTrue(run.runUntil(r -> phone.getAdapter().getCount() == 1, 10_000));
        phone.showDropDown();
        run.step();
        phone.setListSelection(0);
        // Completing from the history fills the password field too, and it must hold the new
        // password, not the old one.
        phone.performCompletion();
        assertEquals("13800000002", phone.getText().toString());
        assertEquals("newpw88", ((EditText) run.current.findViewById(R.id.et_password)).getText().toString());
    }
}
