/*
 * Checks that the local news list follows the unit chosen in its popup. One unit's item shows
 * first, and picking another unit replaces it with that unit's items.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.localnews.LocalNewsActivity;

import org.junit.Test;

public class LocalNewsTest extends Screens {

    @Test
    public void categoryNewsFilteredByChosenUnit() {
        openNewsTab();
        run.tapText("地方");
        assertTrue(run.runUntil(AppRunner.on(LocalNewsActivity.class), 5_000));
        assertTrue(shows("西安销售分公司召开年度工作会议"));
        run.tap(R.id.select_company);
        // The unit picker is a popup whose content is a ListView; each row is built from its
        // adapter, so every unit can be checked without scrolling.
        ListView units = (ListView) shadowOf(run.app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < units.getCount(); i++) {
            android.view.View row = units.getAdapter().getView(i, null, units);
            if ("宝鸡销售分公司".equals(((android.widget.TextView) row.findViewById(R.id.tv)).getText().toString())) {
                // Clicks the matching row's layout_container view; the loop does not stop after
                // the match, so the later rows are still built.
                row.findViewById(R.id.layout_container).performClick();
            }
        }
        assertTrue(shows("宝鸡销售分公司开展廉洁教育"));
        assertTrue(shows("宝鸡销售分公司冬季保供纪实"));
        // An exact text match on the current screen, checked at once, proves the first unit's item
        // is gone after the switch.
        assertFalse(AppRunner.texts(run.current).contains("西安销售分公司召开年度工作会议"));
    }
}
