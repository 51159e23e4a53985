/*
 * Drives a meeting's travel-plan tile through the shared MeetingRun steps: each test logs in as
 * one of the numbered users, walks to a meeting's home and taps the travel tile, which opens a
 * different screen depending on the user's state. Results are checked both on screen and, for
 * saved trips, in the stub server's meeting trips table through trip(). The four tests cover
 * filing one's own trip, assigning it to another member, the assignee filling it in from a pushed
 * assignment, and the organiser viewing an attendee's trip that must survive the process being
 * recreated.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AllAttendsListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AssignOtherActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.ChoseOtherActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.CreateTravelActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.HandleAssignmentActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.TravelDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

/** Travel plans: one's own, one assigned to someone else, handled by the assignee, viewed by the organiser. */
public class MeetingTravelTest extends MeetingRun {

    /**
     * Returns the first trip row of the meeting whose userId equals the user number, or null when
     * none matches; callers chain get() straight onto it, so a missing row fails with a
     * NullPointerException rather than an assertion message.
     */
    private JsonObject trip(String meeting, int user) {
        for (JsonObject t : StubServer.where(server.table("meeting", "trips"), "meetingId", meeting)) {
            if (t.get("userId").getAsInt() == user) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void attendeeFilesOwnTripThenSeesItsDetail() {
        toMeeting(3, "党建工作推进会");
        run.tapText("行程安排");
        run.opens(CreateTravelActivity.class);
        run.type(R.id.input_title, "G88");
        // Only the train or flight number is filled here, so the submit is refused with the "fill
        // in completely" toast before the way and time are chosen.
        run.tap(R.id.submit_create);
        assertTrue(run.toast("请填写完整"));
        run.choose(R.id.traffic_way, "火车");
        // Today (0 days ahead) at 10:00; pickDateTime first waits over a second, so the time
        // picker is not skipped.
        pickDateTime(R.id.start_time_chose_btn, 0, 10);
        run.tap(R.id.submit_create);
        assertTrue(run.toast("提交成功"));
        run.returnsTo(MeetingInfoActivity.class);
        run.tapText("行程安排");
        run.opens(TravelDetailActivity.class);
        // Name, way and number are checked as one text joined by line breaks, so their order on
        // the detail screen matters.
        assertTrue(run.shows("姓名：王志强\n交通方式：火车\n车次/航班：G88"));
    }

    @Test
    public void tripIsAssignedToAnotherMember() {
        toMeeting(2, "年度经营分析会");
        run.tapText("行程安排");
        run.opens(CreateTravelActivity.class);
        // With the "no" option chosen and nobody picked yet, the submit is refused with the
        // "choose the assigned person" toast.
        run.tap(R.id.check_no);
        run.tap(R.id.submit);
        assertTrue(run.toast("请选择被指派的人员"));
        // touchEnd hits the right-hand end of the people field, where its pick icon opens the
        // people picker.
        touchEnd(R.id.input_people);
        run.opens(ChoseOtherActivity.class);
        tick("张建国");
        run.back(CreateTravelActivity.class);
        assertTrue(run.shows("张建国"));
        run.tap(R.id.submit);
        assertTrue(run.toast("提交成功"));
        run.returnsTo(MeetingInfoActivity.class);
        // The ticked member is saved by user id: user 2's trip row for meeting m3 holds
        // assignUserId 1.
        assertEquals("1", trip("m3", 2).get("assignUserId").getAsString());
        run.tapText("行程安排");
        // Once the trip is assigned, the same tile opens the assignment screen instead of the
        // create screen.
        run.opens(AssignOtherActivity.class);
        assertTrue(run.shows("您已指派张建国为您安排行程"));
    }

    @Test
    public void assigneeFillsInTheTripFromThePushedAssignment() {
        toList(2);
        // the push of the assignment opens this screen, as the push receiver does
        HandleAssignmentActivity.startActivity(run.current, "m1", "赵丽");
        run.opens(HandleAssignmentActivity.class);
        assertTrue(run.shows("赵丽指派给您"));
        run.choose(R.id.traffic_way, "飞机");
        run.type(R.id.input_title, "MU2101");
        pickDateTime(R.id.start_time_chose_btn, 0, 8);
        run.tap(R.id.submit_create);
        assertTrue(run.toast("提交成功"));
        assertEquals("MU2101", trip("m1", 4).get("trainFlight").getAsString());
        assertEquals("飞机", trip("m1", 4).get("transportation").getAsString());
    }

    @Test
    public void organiserViewsAnAttendeesTripUnderTheAttendeesName() {
        toMeeting(2, "党建工作推进会");
        run.tapText("行程安排");
        run.opens(AllAttendsListActivity.class);
        // The attendee list is filtered by the chosen unit only after the submit button is tapped.
        run.choose(R.id.select_company, "西安销售分公司");
        run.tap(R.id.submit_create);
        // tapInRow finds the row by the attendee's name and climbs its parents until one holds the
        // showdetail view.
        tapInRow("孙伟", R.id.showdetail);
        run.opens(TravelDetailActivity.class);
        assertTrue(run.shows("姓名：孙伟\n交通方式：火车\n车次/航班：G1234"));
        // Clears the screen's static bean field and the meeting globals, then recreates the
        // screen, so the second check proves the detail is rebuilt without them.
        inANewProcess("bean");
        assertTrue(run.shows("姓名：孙伟\n交通方式：火车\n车次/航班：G1234"));
    }
}
