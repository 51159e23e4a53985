/*
 * Checks the news tab's banner counter, scrolling the hot list to its end, and pull-to-refresh.
 * Two pulls with nothing newer each give the "already up to date" toast. An item added on the
 * server then appears after a third pull and opens its detail.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;
import com.google.gson.JsonObject;

import org.junit.Test;

public class NewsTabTest extends Screens {

    /**
     * Sends the event straight to onTouchEvent at x 10, bypassing dispatch and any parent's
     * interception.
     */
    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    @Test
    public void bannerHotNewsPagingAndDetail() {
        openNewsTab();
        assertTrue(shows("公司机关开展安全生产大检查"));
        assertTrue(shows("1/3"));
        // nothing covers the news once they are in
        assertFalse(run.current.findViewById(R.id.empty_view).isShown());
        View list = run.current.findViewById(R.id.recyclerview);
        // A 100000-pixel scroll takes the list to its end, where the item checked next must show.
        list.scrollBy(0, 100_000);
        assertTrue(shows("公司成立二十周年纪念活动举行"));
        list.scrollBy(0, -100_000);
        // two pulls with nothing newer: the second still asks the server
        for (int i = 0; i < 2; i++) {
            // A down at y 100 and an up at y 1000 make a 900-pixel downward pull.
            touch(list, MotionEvent.ACTION_DOWN, 100);
            touch(list, MotionEvent.ACTION_UP, 1000);
            assertTrue(run.toast("数据已经是最新了"));
        }

        JsonObject fresh = server.table("newsparty", "news").get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("id", "20");
        fresh.addProperty("main_title", "销售公司召开安全生产视频会");
        // Copies the first item with a new id and title and an add_time 60 seconds later, so the
        // copy counts as newer.
        fresh.addProperty("add_time", fresh.get("add_time").getAsLong() + 60_000);
        // a news item may come without a picture
        fresh.remove("head_pic");
        server.table("newsparty", "news").add(fresh);
        // Scrolls back to the top first, so the pull starts from the head of the list.
        list.scrollBy(0, -100_000);
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_UP, 1000);
        run.tapText("销售公司召开安全生产视频会");
        assertTrue(run.runUntil(AppRunner.on(NewsDetailActivity2.class), 5_000));
        assertTrue(shows("部署明年重点工作"));
    }
}
