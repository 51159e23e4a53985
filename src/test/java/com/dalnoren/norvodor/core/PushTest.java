/*
 * Delivers opened notifications through JPushInterface.deliver after a login and checks which
 * screen follows. The choice rests on the JSON extra: a newsId leads to the news detail and a
 * meetingId to the travel assignment. A push whose extra is an empty object must leave
 * MainActivity in front.
 */
package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.HandleAssignmentActivity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

/** A tapped push opens the news item or the travel assignment that it names. */
public class PushTest extends CoreRun {

    private void push(String title, String alert, String extra) {
        // Each push is sent with the notification-opened action, as if the user had tapped it.
        JPushInterface.deliver(run.app(), JPushInterface.ACTION_NOTIFICATION_OPENED, title, alert, extra);
    }

    @Test
    public void pushOpensNewsOrAssignmentAndIgnoresOneWithoutExtras() {
        assertTrue(run.loginAs("13800000001", "123456"));
        push("党建要闻", "西安销售分公司召开年度工作会议", "{\"newsId\":\"1\"}");
        run.opens(NewsDetailActivity2.class);
        assertTrue(run.shows("西安销售分公司召开年度工作会议"));

        push("行程指派", "李红梅为您指派了行程", "{\"meetingId\":\"m1\",\"name\":\"李红梅\"}");
        run.opens(HandleAssignmentActivity.class);
        assertTrue(run.shows("李红梅指派给您"));

        // Closes the assignment screen and restarts the main screen, so the last check starts from
        // MainActivity.
        run.current.finish();
        MainActivity.startActivity(run.app());
        run.opens(MainActivity.class);
        push("通知", "无内容", "{}");
        // With no screen change, runUntil times out after 1 s and returns false.
        assertFalse(run.runUntil(r -> !(r.current instanceof MainActivity), 1_000));
    }
}
