/*
 * Party management as seen by users of different roles. User 1 gets the management screen with its
 * tabs, a branch's detail and QR code, and a member's detail. User 3 stays on the home screen.
 */
package com.dalnoren.norvodor.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.news.Screens;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.ui.party.PartyDetailActivity;
import com.dalnoren.norvodor.ui.party.PartyManagementActivity;
import com.dalnoren.norvodor.ui.party.PersonDetailActivity;
import com.dalnoren.norvodor.ui.party.QRCodeViewActivity;

import org.junit.Test;

public class PartyManagementTest extends Screens {

    /**
     * Logs in and taps the management tile; which screen follows depends on the user's role.
     */
    private void openManagement(String phone) {
        run.loginAs(phone);
        run.tapText("党群管理");
    }

    @Test
    public void tabsForMembersInCharge() {
        openManagement("13800000001");
        assertTrue(run.runUntil(AppRunner.on(PartyManagementActivity.class), 5_000));
        // User 1 sees five tabs.
        assertEquals(5, ((TabLayout) run.current.findViewById(R.id.party_tab)).getTabCount());
        run.tapText("党费标准备查");
        assertTrue(shows("5000元至10000元（含）"));
        // The toolbar title follows the chosen tab.
        assertEquals("党费标准备查", ((Toolbar) run.current.findViewById(R.id.mtoolbar)).getTitle());
    }

    @Test
    public void plainMemberStaysOnHome() {
        openManagement("13800000003");
        // Checked at once, without waiting: the tap leaves user 3 on MainActivity.
        assertTrue(AppRunner.on(MainActivity.class).test(run));
    }

    @Test
    public void branchOpensDetailAndQrCode() {
        openManagement("13800000001");
        run.tapText("西安第一党支部");
        assertTrue(run.runUntil(AppRunner.on(PartyDetailActivity.class), 5_000));
        assertTrue(shows("3人"));
        assertTrue(shows("李红梅"));
        run.tap(R.id.right_arrow);
        assertTrue(run.runUntil(AppRunner.on(QRCodeViewActivity.class), 5_000));
        // The QR screen gets the image address as the QRCodeImageUrl extra, which ends with this
        // branch's file path.
        assertTrue(run.current.getIntent().getStringExtra("QRCodeImageUrl").endsWith("files/qr/branch11.png"));
    }

    @Test
    public void membersOfDepartmentOpenPersonDetail() {
        openManagement("13800000001");
        run.tapText("党员基本情况");
        // Waits until the department spinner holds two entries before querying, so the query runs
        // with them in place.
        assertTrue(run.runUntil(r -> ((Spinner) r.current.findViewById(R.id.depart_spinner)).getCount() == 2, 5_000));
        run.tap(R.id.query);
        run.tapText("王志强");
        assertTrue(run.runUntil(AppRunner.on(PersonDetailActivity.class), 5_000));
        assertTrue(shows("31岁"));
        assertTrue(shows("2025-07-01"));
    }
}
