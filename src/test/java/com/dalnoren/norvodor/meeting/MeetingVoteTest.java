/*
 * Walks user 1 through a meeting's vote tile. A meeting that has not started only gives a toast,
 * while a started one leads to the vote list, a vote's detail and its results. The second vote tap
 * checks that a member's votes run out after one.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.dalnoren.norvodor.ui.meeting.vote.VoteDetailActivity;
import com.dalnoren.norvodor.ui.meeting.vote.VoteResultActivity;

import org.junit.Test;

/** The meeting's votes: the list, casting a vote within the vote's limit, the results. */
public class MeetingVoteTest extends MeetingRun {

    @Test
    public void memberVotesOnceThenSeesTheResultsNotBeforeTheMeeting() {
        toMeeting(1, "年度经营分析会");
        run.tapText("会议投票");
        // The tile stays on the meeting's home with this toast, so the test goes back to the list
        // to pick the other meeting.
        assertTrue(run.toast("会议未开始，无法使用该功能"));
        run.back(MeetingListActivity.class);
        run.tapText("党建工作推进会");
        run.opens(MeetingInfoActivity.class);
        run.tapText("会议投票");
        run.opens(JustListActivity.class);
        assertTrue(run.shows("优秀党支部评选"));
        tapInRow("会议满意度", R.id.img_view);
        run.opens(VoteDetailActivity.class);
        // tapInRow finds the option's row by its label and taps the vote button inside it.
        tapInRow("1, 满意", R.id.btn_vote);
        assertTrue(run.shows("已投"));
        // A second option is refused with the "votes used up" toast, so this vote allows a member
        // a single vote.
        tapInRow("2, 基本满意", R.id.btn_vote);
        assertTrue(run.toast("您的投票次数已用完"));
        run.tap(R.id.btn_chakan_rank);
        run.opens(VoteResultActivity.class);
        assertTrue(run.shows("1票"));
    }
}
