/*
 * Opens the we-media account list from the news tab, checks an account's follower count, and opens
 * that account's detail screen.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.ui.news.matrix.temp.WeMediaDetailActivity;
import com.dalnoren.norvodor.ui.news.matrix.temp.WeMediaListActivity;

import org.junit.Test;

public class WeMediaTest extends Screens {

    @Test
    public void mediaAccountsListedAndOpened() {
        openNewsTab();
        run.tapText("自媒体");
        assertTrue(run.runUntil(AppRunner.on(WeMediaListActivity.class), 5_000));
        assertTrue(shows("粉丝数：35600"));
        run.tapText("陕西销售");
        assertTrue(run.runUntil(AppRunner.on(WeMediaDetailActivity.class), 5_000));
    }
}
