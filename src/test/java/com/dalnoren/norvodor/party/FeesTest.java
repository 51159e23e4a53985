package com.dalnoren.norvodor.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dalnoren.norvodor.news.Screens;
import com.dalnoren.norvodor.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import stubserver.StubServer;

public class FeesTest extends Screens {

    /** The payment provider: the order is paid, and WeChat hands the result to the app. */
    private void providerPays(JsonObject fee) {
        fee.addProperty("type", "1");
        PayResp resp = new PayResp();
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = run.app().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(run.app(), args);
        assertTrue(run.runUntil(r -> r.current instanceof WXPayEntryActivity && r.current.isFinishing(), 5_000));
        run.back();
    }

    @Test
    public void reportOwedFeeAndPay() {
        run.loginAs("13800000001");
        run.tapText("党群管理");
        run.tapText("党费缴费上报");
        assertTrue(shows("135.00"));
        run.tapText("缴费");
        assertTrue(run.runUntil(r -> server.table("newsparty", "orders").size() == 1, 5_000));
        JsonObject fee = StubServer.find(server.table("newsparty", "fees"), "id",
                server.table("newsparty", "orders").get(0).getAsJsonObject().get("order_id").getAsString());
        run.runUntil(r -> false, 1_000);
        assertEquals("0", fee.get("type").getAsString());
        assertTrue(shows("缴费"));

        providerPays(fee);
        assertTrue(shows("已缴"));
    }
}
