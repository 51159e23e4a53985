/*
 * Opens meetings through MeetingRun, checks which tiles each one shows, then taps the plain tiles.
 * page polls for up to 10 s for a WebView anywhere in the current window whose last
 * loadDataWithBaseURL data contains the given text. The info and schedule pages are therefore
 * checked in the data handed to the WebView, while headings are checked with run.shows.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.im.MeetingIMActivity;
import com.dalnoren.norvodor.ui.meeting.meetinginfo.MeetingInfosActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;

import org.junit.Test;

/** The meeting home: its tiles by the user's role, and the pages the plain tiles open. */
public class MeetingHomeTest extends MeetingRun {

    private boolean page(String text) {
        return run.runUntil(r -> {
            // The search covers the whole decor view and returns null until a WebView is in the
            // layout, which keeps the loop polling.
            WebView web = AppRunner.find(r.current.getWindow().getDecorView(), WebView.class);
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text);
        }, 10_000);
    }

    @Test
    public void tilesFollowTheUsersRoleInEachMeeting() {
        toMeeting(1, "党建工作推进会");
        assertTrue(run.shows("筹备审批"));
        // For the same user, one meeting shows the approval tile without sign-in, and the other
        // shows the reverse and also lacks the agenda tile.
        assertFalse(AppRunner.texts(run.current).contains("会议签到"));
        run.back(MeetingListActivity.class);
        run.tapText("年度经营分析会");
        run.opens(MeetingInfoActivity.class);
        assertTrue(run.shows("会议签到"));
        assertFalse(AppRunner.texts(run.current).contains("筹备审批"));
        assertFalse(AppRunner.texts(run.current).contains("会议议程"));
    }

    @Test
    public void informationScheduleNoticesMaterialsAndGroupChatOpen() {
        toMeeting(1, "党建工作推进会");
        run.tapText("会议信息");
        run.opens(MeetingInfosActivity.class);
        assertTrue(run.shows("住宿安排"));
        assertTrue(page("提前15分钟入场"));
        run.back(MeetingInfoActivity.class);
        run.tapText("会议日程");
        run.opens(MeetingInfosActivity.class);
        assertTrue(run.shows("第三天"));
        assertTrue(page("上午 报到"));
        run.back(MeetingInfoActivity.class);

        run.tapText("会议通知");
        run.opens(JustListActivity.class);
        assertTrue(seek("会议材料准备的通知"));
        // The notices list must show one notice and must not contain the other text.
        assertFalse(AppRunner.texts(run.current).contains("发言安排"));
        run.back(MeetingInfoActivity.class);
        run.tapText("会议材料");
        run.opens(JustListActivity.class);
        assertTrue(seek("会议材料：工作报告"));
        run.back(MeetingInfoActivity.class);

        run.tapText("会议群组");
        // The group tile must open the meeting chat screen.
        run.opens(MeetingIMActivity.class);
    }
}
