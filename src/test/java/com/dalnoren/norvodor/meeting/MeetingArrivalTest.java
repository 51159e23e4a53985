/*
 * Goes through a meeting's arrival features as different users, using the MeetingRun helpers,
 * which take a number and a meeting theme. Registration and sign-in run through simulated QR
 * scans. Wrong codes must produce a toast and return to the screen that started the scan.
 * Statistics tiles are checked as whole texts, a label and a count separated by a newline, because
 * several tiles share a label. The contact book test ends by confirming a call dialog and reading
 * the started ACTION_CALL intent.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.meeting.meetingcheck.CheckReportActivity;
import com.dalnoren.norvodor.ui.meeting.meetingcheck.MeetingCheckActivity;
import com.dalnoren.norvodor.ui.meeting.meetingcheck.MyCheckRecodeActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingregister.MeetingRegisterActivity;
import com.dalnoren.norvodor.ui.meeting.meetingregister.MeetingRegisterStasticActivity;
import com.dalnoren.norvodor.ui.meeting.meetingregister.RegesterReportActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AllAttendsListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Register on arrival, sign in, their statistics and lists, and the contact book. */
public class MeetingArrivalTest extends MeetingRun {

    @Test
    public void attendeeRegistersByTheMeetingsQrCodeThenSeesTheRoom() {
        toMeeting(1, "年度经营分析会");
        run.tapText("会议报到");
        scan("m1");
        // m1 is refused here while m3 is accepted, so registration takes only this meeting's code.
        assertTrue(run.toast("请扫描正确的会议二维码"));
        run.returnsTo(MeetingInfoActivity.class);
        run.tapText("会议报到");
        scan("m3");
        assertTrue(run.toast("报到成功"));
        run.opens(MeetingRegisterActivity.class);
        assertTrue(run.shows("您的房间号为：8101"));
        run.back(MeetingInfoActivity.class);
        // After registering, the same tile opens the register screen directly with no scan and
        // shows the same room.
        run.tapText("会议报到");
        run.opens(MeetingRegisterActivity.class);
        assertTrue(run.shows("年度经营分析会"));
        assertTrue(run.shows("您的房间号为：8101"));
    }

    @Test
    public void leaderSeesRegisterStatisticsAndTheListsBehindThem() {
        toMeeting(1, "党建工作推进会");
        run.tapText("会议报到");
        run.opens(MeetingRegisterStasticActivity.class);
        // Two tiles carry the same label with different counts, so each whole label-and-count text
        // is checked.
        assertTrue(run.shows("参会人数\n2"));
        assertTrue(run.shows("参会人数\n1"));
        assertTrue(run.shows("列席人数\n0"));
        run.tapText("已报到人员");
        run.opens(RegesterReportActivity.class);
        assertTrue(run.shows("孙伟"));
        assertFalse(AppRunner.texts(run.current).contains("王志强"));
        run.back(MeetingRegisterStasticActivity.class);
        run.tapText("未报到人员");
        run.opens(RegesterReportActivity.class);
        assertTrue(run.shows("王志强"));
        assertTrue(run.shows("赵丽"));
        ((SearchView) run.current.findViewById(R.id.search_editview)).setQuery("赵", true);
        // Submitting the query filters the unregistered list. The test waits up to 5 s for the
        // name that does not match to disappear, while the matching name must remain.
        assertTrue(run.runUntil(r -> !AppRunner.texts(r.current).contains("王志强"), 5_000));
        assertTrue(run.shows("赵丽"));
    }

    @Test
    public void attendeeSignsInByQrOutsideTheMeetingTimeRefused() {
        toMeeting(3, "党建工作推进会");
        run.tapText("会议签到");
        run.opens(MyCheckRecodeActivity.class);
        run.tap(R.id.check_to_report);
        scan("m3");
        // The m3 code is refused with the outside-meeting-time message, while m1 then signs in.
        assertTrue(run.toast("不在会议时间内，无法签到"));
        run.returnsTo(MyCheckRecodeActivity.class);
        run.tap(R.id.check_to_report);
        scan("m1");
        assertTrue(run.toast("签到成功"));
        run.returnsTo(MyCheckRecodeActivity.class);
        // The record list must show today's date in yyyy-MM-dd form after the sign-in.
        assertTrue(run.shows(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void organiserSeesSignInsAndTheirStatistics() {
        toMeeting(1, "安全生产专题会议");
        run.tapText("会议签到");
        run.opens(MeetingCheckActivity.class);
        assertTrue(run.shows("赵丽"));
        assertTrue(run.shows("孙伟"));
        run.tapText("签到统计");
        run.tap(R.id.submit_create);
        // Submitting before both times are chosen is refused.
        assertTrue(run.toast("请输入完整"));
        // The start offset of -1 and end offset of 1 give a window that reaches from before the
        // present to after it.
        pickDateTime(R.id.start_time_chose_btn, -1, 0);
        pickDateTime(R.id.end_time_chose_btn, 1, 0);
        run.tap(R.id.submit_create);
        // As in the register statistics, tiles share labels, so the label and its count are
        // matched together.
        assertTrue(run.shows("列席人数\n2"));
        assertTrue(run.shows("列席人数\n1"));
        assertTrue(run.shows("参会人数\n0"));
        run.tapText("未签到人员");
        run.opens(CheckReportActivity.class);
        assertTrue(run.shows("王志强"));
        assertFalse(AppRunner.texts(run.current).contains("赵丽"));
    }

    @Test
    public void contactBookListsTheChosenUnitsPeopleAndCalls() {
        toMeeting(1, "党建工作推进会");
        run.tapText("会议通讯录");
        run.opens(AllAttendsListActivity.class);
        run.tap(R.id.submit_create);
        // Searching with no unit chosen is refused.
        assertTrue(run.toast("请选择相关部门"));
        run.choose(R.id.select_company, "宝鸡销售分公司");
        run.tap(R.id.submit_create);
        assertTrue(run.shows("赵丽"));
        // Choosing one unit lists only its people; a person from the other unit must be absent.
        assertFalse(AppRunner.texts(run.current).contains("李红梅"));
        run.choose(R.id.select_company, "西安销售分公司");
        run.tap(R.id.submit_create);
        assertTrue(run.shows("李红梅"));
        assertTrue(seek("王志强"));
        tapInRow("李红梅", R.id.attend_posi);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirm button's call start run before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(run.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The intent must be ACTION_CALL with a tel: URI built from the tapped person's number.
        assertEquals("tel:13800000002", call.getDataString());
    }
}
