/*
 * User 2 counts a month's party fees. Counting before a date is chosen gives a toast. After a
 * month is picked, the totals and a member's fee show.
 */
package com.dalnoren.norvodor.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.news.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeesCountTest extends Screens {

    @Test
    public void branchSecretaryCountsMonthFees() {
        run.loginAs("13800000002");
        run.tapText("党群管理");
        run.tapText("党费缴费统计");
        assertTrue(shows("西安第一党支部"));
        run.tap(R.id.button_census);
        // The toast is read at once, with no waiting, right after the tap.
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        View page = run.current.findViewById(R.id.button_census);
        // Climbs from the census button to the direct child of the ViewPager, so date_tv is
        // searched only in that button's page.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        View month = page.findViewById(R.id.date_tv);
        long t = SystemClock.uptimeMillis();
        // A touch near the field's top-right corner, at width minus 1 and y 1, opens the date
        // picker.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, month.getWidth() - 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 10 sets November 2026.
        picker.updateDate(2026, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
        run.tap(R.id.button_census);
        assertTrue(shows("105.00"));
        assertTrue(shows("王志强"));
        assertTrue(shows("45.00"));
    }
}
