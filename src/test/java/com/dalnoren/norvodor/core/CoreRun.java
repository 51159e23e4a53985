package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;

/** A user at the core screens: the way to the login screen, and the shown view with an id. */
abstract class CoreRun extends AppTest {

    /** The login screen, reached from the launcher (through the guide on a first start). */
    void toLogin() {
        run.launch();
        assertTrue(run.runUntil(r -> AppRunner.on(GuideActivity.class).test(r) || AppRunner.on(LoginActivity.class).test(r), 20_000));
        if (run.current instanceof GuideActivity) {
            run.launch();
            run.opens(LoginActivity.class);
        }
    }

    /** The shown view with this id (pages of a pager may hold hidden ones). */
    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
