package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;

import org.robolectric.shadows.ShadowToast;

/** A user at the core screens: helpers to wait for screens, texts and toasts. */
abstract class CoreRun extends AppTest {

    void opens(Class<? extends Activity> screen) {
        assertTrue(screen.getSimpleName(), run.runUntil(AppRunner.on(screen), 10_000));
    }

    boolean shows(String text) {
        return run.runUntil(r -> AppRunner.texts(r.current).stream().anyMatch(t -> t.contains(text)), 10_000);
    }

    boolean toast(String text) {
        return run.runUntil(r -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    void type(int id, String text) {
        ((EditText) run.current.findViewById(id)).setText(text);
    }

    /** The login screen, reached from the launcher (through the guide on a first start). */
    void toLogin() {
        run.launch();
        assertTrue(run.runUntil(r -> AppRunner.on(GuideActivity.class).test(r) || AppRunner.on(LoginActivity.class).test(r), 20_000));
        if (run.current instanceof GuideActivity) {
            run.launch();
            opens(LoginActivity.class);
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
