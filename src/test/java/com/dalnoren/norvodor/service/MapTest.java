/*
 * Tests the map screen. It covers the first tab's markers, the search drop-down narrowing them to
 * one branch company, and the detail screens reached from markers on tabs 0, 2 and 3. It also
 * checks a location correction that writes a simulated GPS location to the stub server's points
 * table. Markers are clickable TextViews found through ServiceRun.tab and firstPoint.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.base.JustTextActivity;
import com.dalnoren.norvodor.ui.service.map.MapActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.branchcompany.BranchCompanyActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.community.CommunityDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.party.PartyBranchDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class MapTest extends ServiceRun {

    @Test
    public void pointsSearchAndMarkerDetail() {
        service("13800000001");
        open(R.id.map_room, MapActivity.class);
        // Before any search the first tab shows two markers.
        assertEquals(2, tab(0).size());

        // Submitting the query opens a popup list of matches, which the test waits for.
        views(run.current.getWindow().getDecorView(), SearchView.class).get(0).setQuery("宝鸡", true);
        assertTrue(run.runUntil(r -> shadowOf(run.app()).getLatestPopupWindow() != null, 5_000));
        PopupWindow drop = shadowOf(run.app()).getLatestPopupWindow();
        ListView list = (ListView) drop.getContentView();
        assertEquals(1, list.getAdapter().getCount());
        // The result row is built straight from the adapter, and clicking its container picks that
        // company.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("宝鸡销售分公司", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        row.findViewById(R.id.layout_container).performClick();
        run.step();
        List<TextView> shown = tab(0);
        // After the pick only that company's marker remains on the tab.
        assertEquals(1, shown.size());

        shown.get(0).performClick();
        run.opens(BranchCompanyActivity.class);
        // The branch detail counts its stations and staff, and recreation keeps the station count.
        assertTrue(run.shows("加油站数量(2座)"));
        assertTrue(run.shows("员工人数(4名)"));
        run.recreate();
        assertTrue(run.shows("加油站数量(2座)"));
    }

    @Test
    public void partyBranchSecretaryCorrectsLocation() {
        // Permissions are granted before the map opens so the app may read the location.
        shadowOf(run.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        service("13800000002");
        open(R.id.map_room, MapActivity.class);
        firstPoint(2).performClick();
        run.opens(PartyBranchDetailActivity.class);
        assertTrue(run.shows("支部名称：西安第一党支部"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.5);
        fix.setLongitude(108.5);
        fix.setTime(System.currentTimeMillis());
        // The simulated location is what the app reads when add_location is clicked. Point pb1 on
        // the server is polled until its latitude matches, then its longitude is checked exactly.
        shadowOf((LocationManager) run.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        menu(R.id.add_location);
        JsonObject pb1 = point("pb1");
        assertTrue(run.runUntil(r -> pb1.get("latitude").getAsDouble() == 34.5, 5_000));
        assertEquals(108.5, pb1.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void leagueBranchAndItsSecretary() {
        service("13800000003");
        open(R.id.map_room, MapActivity.class);
        firstPoint(3).performClick();
        run.opens(CommunityDetailActivity.class);
        assertTrue(run.shows("共有团员3人"));
        // This user, shown as the league branch secretary, gets the add-location menu.
        assertTrue(hasMenu(R.id.add_location));
        open(R.id.commuty_lead, JustTextActivity.class);
        assertTrue(run.shows("团支部书记：王志强"));
    }

    private JsonObject point(String id) {
        return StubServer.find(server.table("service", "points"), "id", id);
    }
}
