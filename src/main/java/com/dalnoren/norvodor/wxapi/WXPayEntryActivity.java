/*
 * An activity that passes its launching intent to the app-wide WeChat API object, which calls back
 * onReq or onResp. A pay response is posted on the app's event bus as a WXResult carrying the
 * error code. The activity closes after any response.
 */
package com.dalnoren.norvodor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.event.WXResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with the payment result; it is handed on as a WXResult event.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return the latest one after the activity is
        // launched again.
        setIntent(intent);
        BaseApplication.getInstance().iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            BaseApplication.getInstance().getEventBus().post(new WXResult(resp.errCode));
        }
        // The activity finishes for every response type, so it does not stay on screen.
        finish();
    }
}
