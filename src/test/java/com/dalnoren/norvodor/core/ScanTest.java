/*
 * Grants the camera, logs in as user 3 and searches the meeting list for one meeting by name, then
 * scans codes from its sign-in and registration screens. scan does not decode an image. It passes
 * a ready QR Result straight to ScannerActivity.handleResult and waits for the scanner to finish.
 * stored polls the stub server's meeting tables until a row for that meeting and user 3 appears.
 * After each refused code the test puts run.current back on the screen that started the scanner,
 * because the refusal does not do that for it.
 */
package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.base.ScannerActivity;
import com.dalnoren.norvodor.ui.meeting.meetingcheck.MyCheckRecodeActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingregister.MeetingRegisterActivity;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Scanning a meeting's QR code with the camera to sign in and to register on arrival. */
public class ScanTest extends CoreRun {

    /** The camera opens, and the scanner hands the code it read to the screen's result handler. */
    private void scan(String text) {
        run.opens(ScannerActivity.class);
        Activity scanner = run.current;
        // The scanner's content root must be the ZXing scanner view, which shows that the camera
        // screen really opened.
        assertTrue(((ViewGroup) run.current.findViewById(android.R.id.content)).getChildAt(0) instanceof ZXingScannerView);
        ((ScannerActivity) scanner).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Waits up to 10 s for the scanner to finish before the caller looks for the resulting
        // toast.
        assertTrue(run.runUntil(r -> scanner.isFinishing(), 10_000));
    }

    private boolean stored(String table, String meeting) {
        // Polls for up to 10 s, since the app writes the record asynchronously. The result is true
        // once any row in the named table matches the meeting id and user id 3, the user this test
        // logs in as.
        return run.runUntil(r -> {
            for (JsonElement e : server.table("meeting", table)) {
                if (e.getAsJsonObject().get("meetingId").getAsString().equals(meeting)
                        && e.getAsJsonObject().get("userId").getAsInt() == 3) {
                    return true;
                }
            }
            return false;
        }, 10_000);
    }

    @Test
    public void scannedMeetingCodeSignsInAndRegistersWrongCodesAreRefused() {
        // The permission is granted before anything opens the scanner, so no permission request
        // interrupts the camera screen.
        shadowOf(run.app()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(run.loginAs("13800000003", "123456"));
        GridView g = (GridView) run.current.findViewById(R.id.part01_gridView);
        g.performItemClick(g.getChildAt(1), 1, 1);
        run.opens(MeetingListActivity.class);
        RecyclerView list = (RecyclerView) run.current.findViewById(R.id.mrecycleview);
        // Waits until more than four rows are loaded before scanning them for the named meeting.
        assertTrue(run.runUntil(r -> list.getAdapter().getItemCount() > 4, 10_000));
        // Starts at position 1 and stops once the meeting screen has opened or the rows run out.
        for (int p = 1; !(run.current instanceof MeetingInfoActivity) && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // One step after scrolling lays out row p. Without it,
            // findViewHolderForAdapterPosition could return null.
            run.step();
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            TextView name = (TextView) row.findViewById(R.id.meeting_name);
            // The null check skips rows that have no meeting_name view.
            if (name != null && name.getText().toString().equals("党建工作推进会")) {
                row.findViewById(R.id.item_content).performClick();
                run.step();
            }
        }
        run.opens(MeetingInfoActivity.class);
        Activity info = run.current;

        run.tap(R.id.meeting_check_layout);
        run.opens(MyCheckRecodeActivity.class);
        Activity check = run.current;
        run.tap(R.id.check_to_report);
        scan("no-such-meeting");
        assertTrue(run.toast("请扫描正确的会议二维码"));
        // The refusal leaves run.current elsewhere, so it is set back to the check screen before
        // the second tap.
        run.current = check;
        run.tap(R.id.check_to_report);
        scan("m1");
        assertTrue(run.toast("签到成功"));
        assertTrue(stored("signs", "m1"));

        check.finish();
        run.current = info;
        run.tap(R.id.meeting_register_layout);
        // Registration refuses m2 but accepts m1, so only this meeting's own code registers.
        scan("m2");
        assertTrue(run.toast("请扫描正确的会议二维码"));
        run.current = info;
        run.tap(R.id.meeting_register_layout);
        scan("m1");
        run.opens(MeetingRegisterActivity.class);
        assertTrue(stored("reports", "m1"));
    }
}
