/*
 * Tests a gas station's detail screens, reached through the first station on the map. It covers
 * the figures and ratio edit, staff employment types, staff emotion and its history, yearly target
 * tasks and monthly expenses, reward posts, and a branch company's party member query. Edits go
 * through dialogs answered with answer() or through form fields. Each edit is checked on the stub
 * server with row() or yearRow().
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.map.MapActivity;
import com.dalnoren.norvodor.ui.service.map.StuffListActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.branchcompany.BranchCompanyActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StuffQueryActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.EmotionPastRecordsActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.OpenPlanActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.PublishActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.mp.ExpenseOpenActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StationDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StuffTypeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.util.Calendar;

import stubserver.StubServer;

public class StationTest extends ServiceRun {

    /**
     * This overload reads a server row by id, while the inherited row(String) waits for a list row
     * on screen.
     */
    private JsonObject row(String table, String id) {
        return StubServer.find(server.table("service", table), "id", id);
    }

    @Test
    public void stationFiguresAndManagerEdits() {
        service("13800000001");
        firstStation();
        assertTrue(run.shows("西安第一加油站"));
        assertTrue(run.shows("加油站人数(4名)"));
        assertTrue(run.shows("1:1.6"));

        run.tap(R.id.oil_gas);
        answer("1:2.5");
        assertTrue(run.shows("1:2.5"));
        // The edited ratio is stored in the station point's fax field.
        assertEquals("1:2.5", row("points", "st1").get("fax").getAsString());

        open(R.id.stuff_type, StuffTypeActivity.class);
        ((EditText) run.current.findViewById(R.id.input_contract)).setText("4");
        ((EditText) run.current.findViewById(R.id.input_market)).setText("1");
        ((EditText) run.current.findViewById(R.id.input_other)).setText("2");
        run.tap(R.id.submit_create);
        run.returnsTo(StationDetailActivity.class);
        // The three numbers are joined into one text stored in employmentType.
        assertEquals("合同工4人，市场化用工1人，其他用工2人", row("points", "st1").get("employmentType").getAsString());
    }

    @Test
    public void managerSetsStaffEmotionAndSeesHistory() {
        service("13800000001");
        firstStation();
        assertTrue(run.shows("加油站人数(4名)"));
        open(R.id.gsstuff, StuffListActivity.class);
        // Recreating the staff list before the tap checks that its rows and emotion buttons
        // survive.
        run.recreate();
        run.tap(row("刘洋").findViewById(R.id.manager_emotion).findViewById(R.id.laugth));
        // The tap is expected to store 4 in man_emotion for staff row 101.
        assertTrue(run.runUntil(r -> row("staff", "101").get("man_emotion").getAsInt() == 4, 5_000));

        menu(R.id.history);
        run.opens(EmotionPastRecordsActivity.class);
        row("刘洋");
    }

    /**
     * Finds the st1 row for the current calendar year with the given kind. st1 may appear anywhere
     * in the row's JSON text, and the year is compared as a string. Rows whose task_type is not 0
     * are skipped, while rows without one pass. Returns null when none match.
     */
    private JsonObject yearRow(String table, String kindField, int kind) {
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        for (Object o : server.table("service", table)) {
            JsonObject r = (JsonObject) o;
            if (r.toString().contains("\"st1\"") && r.get("year").getAsString().equals(year) && r.get(kindField).getAsInt() == kind
                    && (!r.has("task_type") || r.get("task_type").getAsInt() == 0)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void targetTasksEditedByManager() {
        service("13800000001");
        firstStation();
        open(R.id.plan, OpenPlanActivity.class);
        assertTrue(run.shows("油品年销售任务"));
        run.tap(R.id.oil_label);
        // A lone dot is not a quantity, so the screen toasts and stores nothing.
        answer(".");
        assertTrue(run.toast("请输入数量"));
        run.tap(R.id.oil_label);
        answer("1500");
        assertTrue(run.shows("1500吨"));
        // The yearly oil target lands in general_task of the kind 0 row.
        assertEquals(1500, yearRow("tasks", "kind", 0).get("general_task").getAsDouble(), 0);

        GridView months = (GridView) run.current.findViewById(R.id.notoil_grid);
        assertTrue(run.runUntil(r -> months.getAdapter().getCount() == 12, 5_000));
        // Item 2 is the third month, and its value is stored at index 2 of the kind 1 row's months
        // array.
        months.performItemClick(null, 2, 2);
        answer("7.5");
        assertTrue(run.runUntil(r -> yearRow("tasks", "kind", 1).getAsJsonArray("months").get(2).getAsDouble() == 7.5, 5_000));
    }

    @Test
    public void expensesEditedByManager() {
        service("13800000001");
        firstStation();
        open(R.id.plan_fund, ExpenseOpenActivity.class);
        assertTrue(run.shows("办公费"));
        GridView months = (GridView) run.current.findViewById(R.id.right_grid);
        assertTrue(run.runUntil(r -> months.getAdapter().getCount() == 12, 5_000));
        months.performItemClick(null, 4, 4);
        answer("3");
        assertTrue(run.runUntil(r -> yearRow("costs", "cost_type", 1).getAsJsonArray("months").get(4).getAsDouble() == 3, 5_000));
        // The grid cell shows the saved amount as a double, 3.0 for the 3 typed.
        assertTrue(run.runUntil(r -> "3.0".equals(((TextView) months.getAdapter().getView(4, null, months)
                .findViewById(R.id.oil_value)).getText().toString()), 5_000));
    }

    @Test
    public void managerPostsStaffReward() throws IOException {
        service("13800000001");
        firstStation();
        open(R.id.salary, PublishActivity.class);
        assertTrue(run.shows("表彰：刘洋同志"));
        menu(R.id.post);
        write("表彰：陈静同志收银零差错");
        run.returnsTo(PublishActivity.class);
        row("表彰：陈静同志收银零差错");
        JsonObject info = StubServer.find(server.table("service", "infos"), "content", "表彰：陈静同志收银零差错");
        assertEquals("st1", info.get("gas_station_id").getAsString());
        assertEquals(0, info.get("info_type").getAsInt());
        // The reward post is tied to st1 and carries the one photo write attached.
        assertEquals(1, info.getAsJsonArray("infoImage").size());
    }

    @Test
    public void branchPartyMembersByBranch() {
        service("13800000001");
        open(R.id.map_room, MapActivity.class);
        // The first marker on tab 0 opens a branch company.
        firstPoint(0).performClick();
        run.opens(BranchCompanyActivity.class);
        open(R.id.party_member, StuffQueryActivity.class);
        // Choosing one party branch and submitting lists only that branch's members.
        run.choose(R.id.select_dep, "西安第一党支部");
        run.tap(R.id.submit_create);
        row("李红梅");
        row("陈静");
        assertTrue(hides("张建国"));
    }
}
