/*
 * Walks the newspaper reader. The paper list is checked to hold one paper and leave out another,
 * and a cover opens that paper's reader on its date. Tapping a page's hotspot opens an article,
 * the catalogue opens another one, and the calendar dialog switches to an earlier date. article()
 * checks that the detail's web view loaded the expected HTML path, then goes back to the reader.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ViewFlipper;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.paper.PaperActivity;
import com.dalnoren.norvodor.ui.news.paper.PaperDetailActivity;
import com.dalnoren.norvodor.ui.news.paper.VersionReadActivity;
import com.dalnoren.norvodor.ui.news.paper.widget.HotspotImageView;
import com.dalnoren.norvodor.widget.BrowserLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PaperTest extends Screens {

    /**
     * Dispatches the event at (50, 50) through dispatchTouchEvent, so the view's own touch
     * handling runs.
     */
    private void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, 50, 0));
    }

    /** Opens the article and goes back to the reader. */
    private void article(String html) {
        assertTrue(run.runUntil(AppRunner.on(PaperDetailActivity.class), 5_000));
        BrowserLayout page = (BrowserLayout) run.current.findViewById(R.id.news_body_details);
        // Only the end of the last loaded URL is compared, so the host part of the address does
        // not matter.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().endsWith(html));
        run.back();
    }

    @Test
    public void pagesHotspotsCatalogueAndOtherDate() {
        openNewsTab();
        run.tapText("报刊");
        assertTrue(run.runUntil(AppRunner.on(PaperActivity.class), 5_000));
        assertTrue(shows("油市周刊"));
        assertFalse(AppRunner.texts(run.current).contains("内部简报"));
        // The cover is a sibling of the paper's title, found through the title's parent.
        run.tap(((View) AppRunner.find(run.current.getWindow().getDecorView(), "销售经营报").getParent()).findViewById(R.id.cover));
        assertTrue(run.runUntil(AppRunner.on(VersionReadActivity.class), 5_000));
        assertTrue(shows("2026-12-08"));

        ViewFlipper pages = (ViewFlipper) run.current.findViewById(R.id.read_viewflipper);
        // Waits until the flipper holds a page and that page has its first child views.
        assertTrue(run.runUntil(r -> pages.getChildCount() > 0 && ((HotspotImageView) pages.getChildAt(0)).getChildCount() > 0, 5_000));
        HotspotImageView page = (HotspotImageView) pages.getChildAt(0);
        // Repeats a down and up tap until the page has more than two children; the outcome is not
        // asserted, and the click below takes the last child.
        run.runUntil(r -> {
            touch(page, MotionEvent.ACTION_DOWN);
            touch(page, MotionEvent.ACTION_UP);
            return page.getChildCount() > 2;
        }, 5_000);
        page.getChildAt(page.getChildCount() - 1).performClick();
        article("sxjy/20261208/html/sxjy120812.html");

        // pre_two_button shows the catalogue, whose first entry carries the section, date and
        // article number.
        run.tap(R.id.pre_two_button);
        assertTrue(shows("要闻 12月08日 第1篇"));
        run.tap(R.id.pre_one_button);
        run.tap(R.id.calender_tv);
        Dialog calendar = ShadowDialog.getLatestDialog();
        View ok = AppRunner.find(calendar.getWindow().getDecorView(), "确定");
        ((DatePicker) ((ViewGroup) ok.getParent()).getChildAt(0)).updateDate(2026, 11, 1);
        ok.performClick();
        assertTrue(shows("2026-12-01"));
        run.tap(R.id.pre_two_button);
        run.tapText("要闻 12月01日 第1篇");
        // The catalogue entry of the new date opens the article whose path holds 20261201.
        article("sxjy/20261201/html/sxjy120111.html");
    }
}
