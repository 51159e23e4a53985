/*
 * Fills the meeting create form step by step and checks each refusal before success: an empty
 * form, then one person field still empty, then an end time before the start. pick opens the
 * contact list for one field, ticks a single name and returns, so the name must show on the form.
 * On success the stub server's meetings table must hold each picked person as a user id string,
 * together with a province.
 */
package com.dalnoren.norvodor.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.ContractsListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingCreateActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

public class MeetingCreateTest extends MeetingRun {

    private void pick(int field, String name) {
        touchEnd(field);
        run.opens(ContractsListActivity.class);
        run.tap(R.id.search_contracts);
        tick(name);
        run.back(MeetingCreateActivity.class);
        assertTrue(run.shows(name));
    }

    @Test
    public void createRefusesMissingFieldsAndWrongOrderThenTheMeetingIsListed() {
        toList(1);
        run.tapText("创建会议");
        run.opens(MeetingCreateActivity.class);
        run.tap(R.id.submit_create);
        assertTrue(run.toast("请输入完整条件"));

        run.type(R.id.input_title, "季度工作例会");
        run.type(R.id.detail_address, "长安南路1号");
        pickDateTime(R.id.start_time_chose_btn, 2, 9);
        // The end day offset 1 is before the start offset 2 on purpose, so the date check fails
        // once every field is filled.
        pickDateTime(R.id.end_time_chose_btn, 1, 17);
        pick(R.id.input_lead, "李红梅");
        pick(R.id.input_orger, "张建国");
        pick(R.id.input_people, "王志强");
        run.tap(R.id.submit_create);
        // The attendee field is still empty, so the same incomplete-form toast appears.
        assertTrue(run.toast("请输入完整条件"));
        pick(R.id.input_liexi, "赵丽");
        run.tap(R.id.submit_create);
        assertTrue(run.toast("日期区间输入有误"));

        // Moving the end to day offset 3 puts it after the start, and the create succeeds.
        pickDateTime(R.id.end_time_chose_btn, 3, 17);
        run.tap(R.id.submit_create);
        assertTrue(run.toast("创建成功"));
        run.back(MeetingListActivity.class);
        assertTrue(seek("季度工作例会"));
        JsonObject m = StubServer.find(server.table("meeting", "meetings"), "theme", "季度工作例会");
        assertEquals("2", m.get("meetingleader").getAsString());
        assertEquals("1", m.get("orgPerson").getAsString());
        assertEquals("3", m.get("peoples").getAsString());
        assertEquals("4", m.get("attendPerson").getAsString());
        // The province is stored even though the test typed only a street address.
        assertEquals("陕西省", m.get("province").getAsString());
    }
}
