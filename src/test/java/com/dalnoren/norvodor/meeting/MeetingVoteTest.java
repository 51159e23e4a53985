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
        tapText("会议投票");
        assertTrue(toast("会议未开始，无法使用该功能"));
        back(MeetingListActivity.class);
        tapText("党建工作推进会");
        opens(MeetingInfoActivity.class);
        tapText("会议投票");
        opens(JustListActivity.class);
        assertTrue(shows("优秀党支部评选"));
        tapInRow("会议满意度", R.id.img_view);
        opens(VoteDetailActivity.class);
        tapInRow("1, 满意", R.id.btn_vote);
        assertTrue(shows("已投"));
        tapInRow("2, 基本满意", R.id.btn_vote);
        assertTrue(toast("您的投票次数已用完"));
        run.tap(R.id.btn_chakan_rank);
        opens(VoteResultActivity.class);
        assertTrue(shows("1票"));
    }
}
