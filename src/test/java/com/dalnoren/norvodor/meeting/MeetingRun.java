package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.base.ScannerActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.liuguangqiang.ipicker.IPickerActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.function.Predicate;

import androidx.test.platform.app.InstrumentationRegistry;

/** A user in the meeting area: from the login to the meeting list and a meeting's home, then its tiles. */
abstract class MeetingRun extends AppTest {

    /** Users 1-4 (core.json) hold different roles in the meetings m1..m4 (meeting.json). */
    void toList(int user) {
        // the user allows the camera and phone calls when asked
        shadowOf(run.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        assertTrue(run.loginAs("1380000000" + user, "123456"));
        tapText("会议管理");
        opens(MeetingListActivity.class);
    }

    void toMeeting(int user, String theme) {
        toList(user);
        tapText(theme);
        opens(MeetingInfoActivity.class);
    }

    void opens(Class<? extends Activity> screen) {
        assertTrue(screen.getSimpleName() + " not on top of " + run.current,
                run.runUntil(AppRunner.on(screen), 10_000));
    }

    boolean shows(String text) {
        return run.runUntil(r -> AppRunner.texts(r.current).stream().anyMatch(t -> t.contains(text)), 10_000);
    }

    /** Shows the text, scrolling the screen's list to it as the user does. */
    boolean seek(String text) {
        return scrollUntil(r -> AppRunner.texts(r.current).stream().anyMatch(t -> t.contains(text)));
    }

    /** The shown view whose whole text this is, scrolling the screen's list to it. */
    View seekExact(String text) {
        assertTrue(text, scrollUntil(r -> find(r.current.getWindow().getDecorView(), text) != null));
        return find(run.current.getWindow().getDecorView(), text);
    }

    private boolean scrollUntil(Predicate<AppRunner> found) {
        int[] next = {0};
        return run.runUntil(r -> {
            if (found.test(r)) {
                return true;
            }
            RecyclerView list = find(r.current.getWindow().getDecorView(), RecyclerView.class);
            if (list != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        }, 10_000);
    }

    boolean toast(String text) {
        return run.runUntil(r -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** Back from the screen on top, which the system then destroys, to the one below. */
    void back(Class<? extends Activity> below) {
        Activity top = run.current;
        top.onBackPressed();
        run.step();
        if (top.isFinishing()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(top);
        }
        returnsTo(below);
    }

    /** Waits until the screens above this one have finished. */
    void returnsTo(Class<? extends Activity> below) {
        assertTrue(below.getSimpleName(), run.runUntil(r -> {
            for (int i = r.shown.size() - 1; r.current.isFinishing() && i >= 0; i--) {
                r.current = r.shown.get(i);
            }
            return below.isInstance(r.current);
        }, 5_000));
    }

    /** Touches the right-hand end of a field, where its pick icon is. */
    void touchEnd(int id) {
        View v = run.current.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() - 2, 2, 0));
        run.step();
    }

    /** Ticks the list row that shows the name (the app's people picker). */
    void tick(String name) {
        View row = seekExact(name);
        while (row.findViewById(R.id.checkbox) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.checkbox).performClick();
        run.step();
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
        row.findViewById(id).performClick();
        run.step();
    }

    /** Answers the confirm dialog the app shows with its positive button. */
    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
    }

    /** Plays the system's image picker that the app's picker asks: the user picks one photo. */
    void pickPhoto(String name) throws IOException {
        opens(IPickerActivity.class);
        File png = new File(run.app().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent ask = shadowOf(run.current).getNextStartedActivityForResult().intent;
        shadowOf(run.current).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        run.step();
    }

    /** The camera reads the meeting's QR code: the scanner library hands its text to the screen's result handler. */
    void scan(String code) {
        opens(ScannerActivity.class);
        ((ZXingScannerView.ResultHandler) run.current).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        run.step();
    }

    /** Picks the entry with the text in a drop-down list (the app's BaseDownListView). */
    void choose(int id, String text) {
        run.tap(id);
        ListView list = (ListView) shadowOf(run.app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (find(item, text) != null || ((TextView) item.findViewById(R.id.tv)).getText().toString().equals(text)) {
                item.findViewById(R.id.layout_container).performClick();
                run.step();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    void type(int id, String text) {
        ((EditText) run.current.findViewById(id)).setText(text);
    }

    /** Taps the shown text's nearest clickable view (or its row of a list view). */
    void tapText(String text) {
        assertTrue(text + " not in " + AppRunner.texts(run.current), seek(text));
        View v = find(run.current.getWindow().getDecorView(), text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        run.step();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T hit = find(((ViewGroup) v).getChildAt(i), type);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
