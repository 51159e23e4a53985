/*
 * Drives the main screen as logged-in users: each test logs in by phone number, keeps the
 * resulting activity in `main`, and checks tab content, visible text and which screen each tap
 * opens. The helpers opensAndBack and tile rely on one shared rule. After an opened screen is
 * finished, run.current is set back to main, so the next tap and the next findViewById start from
 * the main screen again. One test also reads the stub server's user table to confirm that a new
 * profile photo reached it.
 */
package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.dalnoren.norvodor.ui.news.localnews.LocalNewsActivity;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;
import com.dalnoren.norvodor.ui.party.PartyManagementActivity;
import com.dalnoren.norvodor.ui.usercenter.UserCenterActivity;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.liuguangqiang.ipicker.IPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The main screen's tabs, the home grid and the "Me" tab, as a logged-in user uses them. */
public class MainTest extends CoreRun {

    /**
     * The activity that is current right after login. opensAndBack restores run.current to it and
     * tile looks up its grids on it, so login must run before either helper.
     */
    private Activity main;

    private void login(String phone) {
        // The password is the same for every login in this class. The assertion stops the test at
        // once on a failed login, instead of failing later on a null `main`.
        assertTrue(run.loginAs(phone, "123456"));
        main = run.current;
    }

    /** Opens a screen from the main screen and goes back. */
    private void opensAndBack(Runnable tap, Class<? extends Activity> screen) {
        tap.run();
        run.opens(screen);
        // Finishing the opened screen does not move run.current. Without the reset, the next tap
        // would look for views on the finished screen.
        run.current.finish();
        run.current = main;
    }

    private void tile(int grid, int position, Class<? extends Activity> screen) {
        GridView g = (GridView) main.findViewById(grid);
        // performItemClick takes the view, the position and the row id, and the position is passed
        // again as the id. getChildAt counts only laid-out children, so the position must be a
        // visible tile.
        opensAndBack(() -> g.performItemClick(g.getChildAt(position), position, position), screen);
    }

    @Test
    public void fourTabsShowTheirContent() {
        login("13800000001");
        // The home tab is the one shown after login, so its meeting tile text is checked before
        // any tab is tapped.
        assertTrue(run.shows("会议管理"));
        run.tap(R.id.main_tab_news);
        assertTrue(run.shows("西安销售分公司召开年度工作会议"));
        run.tap(R.id.main_tab_service);
        assertTrue(run.shows("留言板"));
        run.tap(R.id.main_tab_me);
        assertTrue(run.shows("张建国"));
    }

    @Test
    public void homeGridTilesOpenTheirScreensPartyManagementOnlyForItsMemberTypes() {
        login("13800000003");
        GridView g = (GridView) main.findViewById(R.id.part01_gridView);
        g.performItemClick(g.getChildAt(0), 0, 0);
        // For this user the first home tile opens nothing. runUntil waits up to 1000 ms for the
        // current activity to change and must time out, returning false.
        assertFalse(run.runUntil(r -> r.current != main, 1_000));
        tile(R.id.part01_gridView, 1, MeetingListActivity.class);
        for (int i = 0; i < 5; i++) {
            tile(R.id.part05_gridView, i, LocalNewsActivity.class);
        }
        for (int i = 0; i < 4; i++) {
            tile(R.id.part02_gridView, i, JustListActivity.class);
        }
        // The expected screen for each tile of the affairs grid, index by index. asSubclass turns
        // each Class<?> into the Class<? extends Activity> that tile needs.
        Class<?>[] affairs = {PartyBuildActivity.class, PartyBuildActivity.class, LocalNewsActivity.class,
                LocalNewsActivity.class, LocalNewsActivity.class, LocalNewsActivity.class};
        for (int i = 0; i < 6; i++) {
            tile(R.id.part03_gridView, i, affairs[i].asSubclass(Activity.class));
        }
        tile(R.id.part04_gridView, 0, PartyBuildActivity.class);
        tile(R.id.part04_gridView, 1, LocalNewsActivity.class);
        tile(R.id.part04_gridView, 2, JustListActivity.class);

        // Clears the logged-in user before a second login. The second login replaces `main`.
        User.reset();
        login("13800000004");
        // The same first tile that did nothing for the earlier user opens party management for
        // this one.
        tile(R.id.part01_gridView, 0, PartyManagementActivity.class);
    }

    @Test
    public void meShowsUserQrCodeShortcutsAndLogsOut() {
        login("13800000002");
        run.tap(R.id.main_tab_me);
        assertTrue(run.shows("李红梅"));
        MySimpleDraweeView portrait = (MySimpleDraweeView) main.findViewById(R.id.iv_portrait);
        // The portrait's controller description must name this user's stored head image path.
        assertTrue(portrait.getController().toString().contains("files/head/user2.png"));

        run.tap(R.id.my_qrco);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        ImageView code = (ImageView) qr.findViewById(R.id.qc_img);
        // The QR image is set asynchronously, so the test waits up to 5 s for a drawable before
        // dismissing the dialog.
        assertTrue(run.runUntil(r -> code.getDrawable() != null, 5_000));
        qr.dismiss();

        // shortcuts and titles are parallel arrays: tapping shortcuts[i] must open a list screen
        // whose texts include titles[i].
        int[] shortcuts = {R.id.my_friend, R.id.my_hot, R.id.friend_hot, R.id.my_vote, R.id.my_notice};
        String[] titles = {"我的好友", "我的动态", "好友动态", "我的投票", "通知中心"};
        for (int i = 0; i < shortcuts.length; i++) {
            // Copied into a local so the lambda captures an effectively final value, which the
            // loop index is not.
            int id = shortcuts[i];
            opensAndBack(() -> run.tap(id), JustListActivity.class);
            // The last entry of run.shown is the list screen just opened, read after opensAndBack
            // has already finished it.
            assertTrue(AppRunner.texts(run.shown.get(run.shown.size() - 1)).contains(titles[i]));
        }

        run.tap(R.id.loginout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.opens(LoginActivity.class);
        // A confirmed logout must finish the main screen, clear the in-memory login flag and
        // delete the "User" file from the app's files directory.
        assertTrue(main.isFinishing());
        assertFalse(User.getInstance().isLogin);
        assertFalse(new File(run.app().getFilesDir(), "User").exists());
    }

    @Test
    public void newProfilePhotoIsUploadedAndShowsInMe() throws Exception {
        login("13800000001");
        run.tap(R.id.main_tab_me);
        run.tap(R.id.iv_portrait);
        run.opens(UserCenterActivity.class);
        assertTrue(run.shows("西安销售分公司"));
        run.tap(R.id.iv_portrait);
        run.opens(IPickerActivity.class);

        // Writes an 8x8 ARGB PNG into the app's cache directory as the file to be picked.
        File photo = new File(run.app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Hands the picker a RESULT_OK result carrying the file's URI. receiveResult matches it to
        // the started request by comparing it with `pick`, so that intent must equal the one the
        // picker sent.
        shadowOf(run.current).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(run.toast("上传成功"));
        // The server's record for user id 1 must hold a new headPortrait, different from its
        // seeded path.
        String saved = StubServer.find(server.users(), "id", "1").get("headPortrait").getAsString();
        assertFalse(saved.equals("files/head/user1.png"));
        MySimpleDraweeView portrait = (MySimpleDraweeView) main.findViewById(R.id.iv_portrait);
        // The main screen's portrait must now use the saved path, so the Me tab shows the new
        // photo without a new login.
        assertTrue(portrait.getController().toString().contains(saved));
    }
}
