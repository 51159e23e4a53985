/*
 * Party fee reporting for user 1. One test pays an owed fee through the WeChat pay path, first
 * with a payment the server never hears of and then with one it records. The other enters wages to
 * set the month's fee. providerPays plays the payment side: it may mark the fee row paid, then
 * delivers a successful pay response to the app.
 */
package com.dalnoren.norvodor.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnoren.norvodor.R;

import com.dalnoren.norvodor.news.Screens;
import com.dalnoren.norvodor.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class FeesTest extends Screens {

    /** The payment provider: the order is paid (or its notice to the server is lost), and WeChat hands the result to the app. */
    private void providerPays(JsonObject fee, boolean paid) {
        // Paid sets the fee row's type to "1"; otherwise the row keeps the "0" asserted earlier.
        if (paid) {
            fee.addProperty("type", "1");
        }
        PayResp resp = new PayResp();
        // errCode 0 is a successful result.
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = run.app().getPackageName();
        // The message targets the app's own WXPayEntryActivity and carries the response in its
        // bundle with the token key, then MMessageActV2.send delivers it.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(run.app(), args);
        // Waits until the entry screen is finishing before going back.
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
        // Tapping pay creates a single order; its order_id is the fee row's id, which is how the
        // row is found.
        assertTrue(run.runUntil(r -> server.table("newsparty", "orders").size() == 1, 5_000));
        JsonObject fee = StubServer.find(server.table("newsparty", "fees"), "id",
                server.table("newsparty", "orders").get(0).getAsJsonObject().get("order_id").getAsString());
        // Runs one second with a condition that never holds, so the fee is checked after the app
        // has had time to act.
        run.runUntil(r -> false, 1_000);
        assertEquals("0", fee.get("type").getAsString());
        assertTrue(shows("缴费"));

        // the server never learns of this payment: the app stops asking it and says so
        providerPays(fee, false);
        // With the row still "0" the app stops asking within 30 seconds, shows this toast and
        // leaves no dialog showing.
        assertTrue(run.runUntil(r -> "未能确认缴费结果，请稍后查询".equals(ShadowToast.getTextOfLatestToast()), 30_000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        run.tapText("缴费");
        providerPays(fee, true);
        assertTrue(shows("已缴"));
    }

    @Test
    public void wagesEnteredForTheMonthSetItsFee() {
        run.loginAs("13800000001");
        run.tapText("党群管理");
        run.tapText("党费缴费上报");
        assertTrue(shows("135.00"));
        run.tapText("填写");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("8000");
        // Wages of 8000 give a fee of 120.0, which is 1.5 percent.
        assertEquals("120.0", ((TextView) dialog.findViewById(R.id.pay)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shows("120.0"));
        // the month's record, made when the list was first asked for
        JsonArray fees = server.table("newsparty", "fees");
        // The last fee row is the month's record, and it holds the wages just entered.
        assertEquals(8000, fees.get(fees.size() - 1).getAsJsonObject().get("wages").getAsInt());
    }
}
