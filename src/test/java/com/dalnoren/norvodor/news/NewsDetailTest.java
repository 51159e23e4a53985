/*
 * Drives a news item's detail screen. The first test posts a comment, a reply, a like and a
 * favourite, checking the counts shown and the rows added to the stub server's tables. The second
 * test removes the news on the server before liking it, so the like fails.
 */
package com.dalnoren.norvodor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailTest extends Screens {

    /**
     * Shared by comments and replies: fills the edit_up field and taps its submit button.
     */
    private void write(String text) {
        ((EditText) run.current.findViewById(R.id.edit_up)).setText(text);
        run.tap(R.id.submit_btn);
    }

    @Test
    public void commentReplyLikeAndFavourite() {
        openNewsTab();
        run.tapText("西安销售分公司召开年度工作会议");
        assertTrue(run.runUntil(AppRunner.on(NewsDetailActivity2.class), 5_000));
        assertTrue(shows("评论(2)"));
        assertTrue(shows("赞(2)"));
        assertTrue(shows("会议精神很振奋人心"));

        run.tap(R.id.comment_input);
        // An empty submit posts nothing and leaves an error set on the field.
        write("");
        assertNotNull(((EditText) run.current.findViewById(R.id.edit_up)).getError());
        write("好消息");
        assertTrue(shows("评论(3)"));
        assertTrue(shows("好消息"));

        View row = AppRunner.find(run.current.getWindow().getDecorView(), "会议精神很振奋人心");
        // The reply link sits two levels above the comment's text view, so the search climbs twice
        // before looking for tv_reply.
        run.tap(((View) row.getParent().getParent()).findViewById(R.id.tv_reply));
        write("同意");
        assertTrue(shows("评论(4)"));
        // The reply's row, at index 4 of the comments table, carries parent_id 1, which ties it to
        // the comment it answers.
        assertEquals(1, server.table("newsparty", "comments").get(4).getAsJsonObject().get("parent_id").getAsInt());

        run.tap(R.id.news_zan_btn);
        assertTrue(shows("赞(3)"));
        run.tap(R.id.news_collect_btn);
        assertTrue(run.runUntil(r -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        // The favourite adds one row, giving two in the collections table.
        assertEquals(2, server.table("newsparty", "collections").size());
    }

    @Test
    public void likeOfRemovedNewsFails() {
        openNewsTab();
        run.tapText("西安销售分公司召开年度工作会议");
        assertTrue(shows("赞(2)"));
        // The first news row is removed on the server after the screen has loaded it, so the next
        // like call fails.
        server.table("newsparty", "news").remove(0);
        run.tap(R.id.news_zan_btn);
        assertTrue(run.runUntil(r -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()), 5_000));
    }
}
