package com.dalnoren.norvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnoren.norvodor.entity.party.AllInfoBean;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.List;

/** The app from its launcher: first start, then a later start, as a phone runs it. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideLaterStartLogin() {
        run.launch();
        assertTrue("guide on first start", run.runUntil(AppRunner.on(GuideActivity.class), 20_000));
        // the region table imported from assets/location.json on an io thread
        assertTrue(run.runUntil(r -> DataSupport.isExist(AllInfoBean.class), 10_000));
        List<AllInfoBean> shaanxi = DataSupport.where("level = ? and code = ?", "1", "610000").find(AllInfoBean.class);
        assertEquals(1, shaanxi.size());

        run.launch();
        assertTrue("login on a later start", run.runUntil(AppRunner.on(LoginActivity.class), 20_000));
    }
}
