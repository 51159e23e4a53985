package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.ui.base.ScannerActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** A user in the meeting area: from the login to the meeting list and a meeting's home, then its tiles. */
abstract class MeetingRun extends AppTest {

    /** Users 1-4 (core.json) hold different roles in the meetings m1..m4 (meeting.json). */
    void toList(int user) {
        // the user allows the camera and phone calls when asked
        shadowOf(run.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        run.loginAs("1380000000" + user);
        run.tapText("会议管理");
        run.opens(MeetingListActivity.class);
    }

    void toMeeting(int user, String theme) {
        toList(user);
        run.tapText(theme);
        run.opens(MeetingInfoActivity.class);
    }

    /** Shows the text, scrolling the screen's list to it as the user does. */
    boolean seek(String text) {
        return run.scrollUntil(r -> AppRunner.texts(r.current).stream().anyMatch(t -> t.contains(text)));
    }

    /** The shown view whose whole text this is, scrolling the screen's list to it. */
    View seekExact(String text) {
        assertTrue(text, run.scrollUntil(r -> AppRunner.find(r.current.getWindow().getDecorView(), text) != null));
        return AppRunner.find(run.current.getWindow().getDecorView(), text);
    }

    /** Touches the right-hand end of a field, where its pick icon is. */
    void touchEnd(int id) {
        View v = run.current.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() - 2, 2, 0));
        run.step();
    }

    /** Ticks the list row that shows the name (the app's people picker). */
    void tick(String name) {
        tapInRow(name, R.id.checkbox);
    }

    /** Picks a date, then the time in the picker that follows, in the dialogs the app shows. */
    void pickDateTime(int button, int daysAhead, int hour) {
        long since = System.currentTimeMillis();
        // the app opens the time picker only when a second has passed since the last one
        while (System.currentTimeMillis() - since < 1_100) {
            run.step();
        }
        run.tap(button);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
    }

    /** Taps a view with this id inside the row that shows the text. */
    void tapInRow(String text, int id) {
        View row = seekExact(text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        run.tap(row.findViewById(id));
    }

    /** Answers the confirm dialog the app shows with its positive button. */
    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
    }

    /** The camera reads the meeting's QR code: the scanner library hands its text to the screen's result handler. */
    /**
     * The system ended the app in the background and makes the screen on top again in a new
     * process: the meeting's globals and the screen's static field of this name start empty.
     */
    void inANewProcess(String field) {
        ReflectionHelpers.setStaticField(run.current.getClass(), field, null);
        Constants.mtId = null;
        Constants.mtName = null;
        Constants.mtType = null;
        run.recreate();
    }

    void scan(String code) {
        run.opens(ScannerActivity.class);
        ((ZXingScannerView.ResultHandler) run.current).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        run.step();
    }
}
