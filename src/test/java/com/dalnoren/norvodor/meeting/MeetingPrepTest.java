/*
 * Covers a meeting's preparation to-do list and its approval material, for different users and
 * meetings. Marking a to-do done needs a confirm dialog. The item then moves from the open list to
 * the one behind pre_two_button, and the server's record is updated. In a meeting where the user
 * may not mark items, the tap opens no dialog. Material is uploaded with a title for each picture,
 * then reviewed in another meeting, and each approval state must show its result text, or none for
 * a state outside the known ones.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingpre.MeetPreNewActivity;
import com.dalnoren.norvodor.ui.meeting.meetingpre.MeetingApprovalActivity;
import com.dalnoren.norvodor.ui.meeting.meetingpre.MeetingPreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The preparation to-do list and the approval material. */
public class MeetingPrepTest extends MeetingRun {

    @Test
    public void organiserMarksATodoDoneLeaderCannot() {
        toMeeting(1, "安全生产专题会议");
        run.tapText("会议议程");
        run.opens(MeetPreNewActivity.class);
        tapInRow("汇总安全检查记录", R.id.togo_todo);
        confirm();
        // The marked item must leave the open list within 5 s, while other open items stay.
        assertTrue(run.runUntil(r -> !AppRunner.texts(r.current).contains("汇总安全检查记录"), 5_000));
        assertTrue(run.shows("下发会议通知"));
        run.tap(R.id.pre_two_button);
        assertTrue(run.shows("汇总安全检查记录"));
        // The server's pre row with id p6 must now have if_complete set to 1.
        assertEquals(1, StubServer.find(server.table("meeting", "pre"), "id", "p6").get("if_complete").getAsInt());

        run.back(MeetingInfoActivity.class);
        run.back(MeetingListActivity.class);
        run.tapText("党建工作推进会");
        run.opens(MeetingInfoActivity.class);
        run.tapText("会议议程");
        run.opens(MeetPreNewActivity.class);
        // The number of shown dialogs is counted before and after the tap. In this meeting the tap
        // must add none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapInRow("预订会场和住宿", R.id.togo_todo);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void materialIsUploadedThenReviewedAndItsStateShown() throws Exception {
        toMeeting(1, "安全生产专题会议");
        run.tapText("筹备审批");
        run.opens(MeetingPreActivity.class);
        run.tap(R.id.add_pic);
        run.pickPhoto("agenda.png");
        run.returnsTo(MeetingPreActivity.class);
        run.tap(R.id.commit);
        // Committing a picked photo without a title is refused.
        assertTrue(run.toast("请给图片输入标题"));
        run.type(R.id.input_pic_title, "安全议程");
        run.tap(R.id.add_pic);
        run.pickPhoto("budget.png");
        run.returnsTo(MeetingPreActivity.class);
        // Each picture row has its own input_pic_title field, so the newest row's field is reached
        // through the container's last child.
        ViewGroup pics = (ViewGroup) run.current.findViewById(R.id.pic_contair);
        ((EditText) pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.input_pic_title)).setText("安全预算");
        run.tap(R.id.commit);
        assertTrue(run.toast("上传成功"));
        run.back(MeetingInfoActivity.class);
        run.tapText("筹备审批");
        run.opens(MeetingApprovalActivity.class);
        // Newly uploaded material shows as pending review.
        assertTrue(run.shows("审批结果：待审核"));
        assertTrue(run.shows("安全议程"));
        assertTrue(seek("安全预算"));

        run.back(MeetingInfoActivity.class);
        run.back(MeetingListActivity.class);
        run.tapText("党建工作推进会");
        run.opens(MeetingInfoActivity.class);
        run.tapText("筹备审批");
        run.opens(MeetingApprovalActivity.class);
        assertTrue(seek("会议预算"));
        run.tap(R.id.submit);
        // Submitting a review without an opinion is refused.
        assertTrue(run.toast("请输入审批意见"));
        run.tap(R.id.radio_dispass);
        run.type(R.id.input_suggess, "议程需细化");
        run.tap(R.id.submit);
        assertTrue(run.toast("提交成功"));
        run.back(MeetingInfoActivity.class);
        run.tapText("筹备审批");
        run.opens(MeetingApprovalActivity.class);
        assertTrue(run.shows("审批结果：不通过\n审批意见：议程需细化"));
        // This reviewer sees the rejection without the re-upload button, which the next test
        // expects the organiser to get.
        assertFalse(AppRunner.texts(run.current).contains("重新上传"));
    }

    @Test
    public void rejectedMaterialLeadsTheOrganiserToUploadAgain() {
        toMeeting(4, "年度经营分析会");
        run.tapText("筹备审批");
        run.opens(MeetingApprovalActivity.class);
        assertTrue(run.shows("审批结果：不通过\n审批意见：预算明细不全，请补充后重新上传"));
        // The rejection text must still show after inANewProcess("model").
        inANewProcess("model");
        assertTrue(run.shows("审批结果：不通过\n审批意见：预算明细不全，请补充后重新上传"));
        run.tapText("重新上传");
        run.opens(MeetingPreActivity.class);
    }

    @Test
    public void materialInAStateWithoutResultStillShows() {
        // MeetingFilePre's note names a state 3 besides those that the result panel knows
        StubServer.find(server.table("meeting", "approvals"), "meetingId", "m3").addProperty("auditState", 3);
        toMeeting(4, "年度经营分析会");
        run.tapText("筹备审批");
        run.opens(MeetingApprovalActivity.class);
        assertTrue(seek("会议方案"));
        // No text on the screen may contain the result label, yet the material itself must still
        // be listed.
        assertFalse(AppRunner.texts(run.current).stream().anyMatch(t -> t.contains("审批结果")));
    }

    @Test
    public void leaderIsToldWhenNoMaterialWasSubmitted() {
        toMeeting(2, "安全生产专题会议");
        run.tapText("筹备审批");
        // Without submitted material the approval tile only shows a toast, and the user stays on
        // the meeting's home screen.
        assertTrue(run.toast("组织人员尚未提交审批资料"));
        assertTrue(run.current instanceof MeetingInfoActivity);
    }
}
