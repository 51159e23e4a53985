/*
 * Checks that each party-news tab lists the seeded item. It then opens the party tab's fee
 * management list and the service tab's micro-video list.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;

import org.junit.Test;

public class PartyBuildTest extends Screens {

    @Test
    public void everyTabOfPartyNewsListsItsNews() {
        openNewsTab();
        run.tapText("党建");
        assertTrue(run.runUntil(AppRunner.on(PartyBuildActivity.class), 5_000));
        // The tab name is the assertion message, so a failure names the tab that showed nothing.
        for (String tab : new String[]{"党内活动", "目标任务", "党建联系点"}) {
            run.tapText(tab);
            assertTrue(tab, shows("公司党委召开理论学习中心组会议"));
        }
        run.back();
        run.tap(R.id.main_tab_party);
        run.tapText("费用管理");
        assertTrue(shows("党费使用"));
        assertTrue(shows("基层党支部标准化建设推进会召开"));
        run.back();
        run.tap(R.id.main_tab_service);
        run.tap(R.id.micro_classroom);
        run.tapText("微视频");
        assertTrue(shows("微视频：党员先锋岗"));
    }
}
