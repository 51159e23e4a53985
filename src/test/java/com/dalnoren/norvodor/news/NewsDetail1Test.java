/*
 * Follows the topic-column path from the party tab to one news item and waits for its simple
 * detail screen to show the read count.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetail1Activity;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;

import org.junit.Test;

public class NewsDetail1Test extends Screens {

    @Test
    public void topicColumnNewsOpensSimpleDetail() {
        run.loginOnTab("13800000001", R.id.main_tab_party);
        run.tapText("主题专栏");
        assertTrue(run.runUntil(AppRunner.on(PartyBuildActivity.class), 5_000));
        run.tapText("公司党委召开理论学习中心组会议");
        assertTrue(run.runUntil(AppRunner.on(NewsDetail1Activity.class), 5_000));
        // The count is matched inside the string form of the whole text list, so it passes even
        // when it is only part of a longer label.
        assertTrue(run.runUntil(r -> AppRunner.texts(r.current).toString().contains("阅读人数：71"), 5_000));
    }
}
