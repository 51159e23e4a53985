/*
 * Launches the app from its splash with run.launch and follows where it routes: the guide on the
 * first start, login on later starts, and the main screen once a user is logged in. adShown polls
 * for the splash's ad image to be both drawn and visible. lastGuidePage moves the guide's pager
 * through its three pages, waits for each page's image, then returns the requested button from the
 * last page.
 */
package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.IMUser;
import com.dalnoren.norvodor.ui.login.FetchPwdActivity;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.ui.main.SplashActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

/** The splash's routing and ad on later starts, and the first start's guide. */
public class StartJobsTest extends CoreRun {

    private boolean adShown() {
        // Polls for up to 10 s. All three conditions must hold at the same moment, on a
        // SplashActivity.
        return run.runUntil(r -> r.current instanceof SplashActivity
                && ((ImageView) r.current.findViewById(R.id.ad_pic)).getDrawable() != null
                && r.current.findViewById(R.id.ad_pic).isShown(), 10_000);
    }

    @Test
    public void laterStartShowsTheAdCachedForWhenTheServerHasNoneThenLoginOrMain() {
        run.launch();
        run.opens(GuideActivity.class);
        run.launch();
        assertTrue("the server's ad", adShown());
        run.opens(LoginActivity.class);
        // By the time login opens, the local LitePal database must hold exactly five IMUser rows.
        assertEquals(5, DataSupport.findAll(IMUser.class).size());

        // Removing index 0 twice drops the server's first two ads. The next splash must then fall
        // back to the ad cached on the earlier start.
        server.table("core", "ads").remove(0);
        server.table("core", "ads").remove(0);
        run.launch();
        assertTrue("the cached ad", adShown());
        run.opens(LoginActivity.class);

        assertTrue(run.loginAs("13800000003", "123456"));
        // With a saved login, a new launch goes straight to the main screen.
        run.launch();
        run.opens(MainActivity.class);
    }

    @Test
    public void splashGoesOnWhenTheConfigRequestFails() {
        // Every request to the config endpoint throws. The splash must still move on to the guide.
        server.register("norvodor_manage/sysController.do?getAllUrl", r -> {
            throw new IllegalStateException("down");
        });
        run.launch();
        run.opens(GuideActivity.class);
    }

    private View lastGuidePage(int button) {
        // The pager is the first child of the guide_pager container, not the container itself.
        ViewPager pager = (ViewPager) ((ViewGroup) run.current.findViewById(R.id.guide_pager)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            // One step after setCurrentItem lays the page out before shown searches it.
            run.step();
            ImageView image = (ImageView) shown(pager, R.id.guide_img);
            assertTrue("page " + i + " shows its image", run.runUntil(r -> image.getDrawable() != null, 5_000));
        }
        // After the loop the pager sits on item 2, the last page, so the button is taken from that
        // page.
        return shown(pager, button);
    }

    @Test
    public void guidePagesShowTheirImagesAndTheLastOpensLoginOrRegister() {
        run.launch();
        run.opens(GuideActivity.class);
        lastGuidePage(R.id.register).performClick();
        run.opens(FetchPwdActivity.class);
        assertTrue(run.shows("注册"));

        // Starts the guide again from the register screen to test the login button on the last
        // page.
        GuideActivity.startActivity(run.current);
        run.opens(GuideActivity.class);
        View login = lastGuidePage(R.id.login);
        assertNotNull(login);
        login.performClick();
        run.opens(LoginActivity.class);
    }
}
