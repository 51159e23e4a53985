package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;

import java.util.ArrayList;
import java.util.List;

/** A user on the main screen's service tab, and what the service screens show. */
abstract class ServiceRun extends AppTest {

    void service(String phone) {
        assertTrue(run.loginAs(phone, "123456"));
        run.tap(R.id.main_tab_service);
    }

    void open(int id, Class<? extends Activity> screen) {
        run.tap(id);
        assertTrue(screen.getSimpleName(), run.runUntil(AppRunner.on(screen), 5_000));
    }

    void opens(Class<? extends Activity> screen) {
        assertTrue(screen.getSimpleName(), run.runUntil(AppRunner.on(screen), 5_000));
    }

    boolean shows(String text) {
        return run.runUntil(r -> AppRunner.texts(r.current).stream().anyMatch(t -> t.contains(text)), 5_000);
    }

    boolean hasMenu(int id) {
        run.step();
        for (Toolbar bar : views(run.current.getWindow().getDecorView(), Toolbar.class)) {
            if (bar.getMenu().findItem(id) != null) {
                return true;
            }
        }
        return false;
    }

    void menu(int id) {
        assertTrue("menu item shown", hasMenu(id));
        shadowOf(run.current).clickMenuItem(id);
        run.step();
    }

    /** The tappable rows (markers) of a stand-in map. */
    static List<TextView> markers(View map) {
        List<TextView> out = new ArrayList<>();
        for (TextView v : views(map, TextView.class)) {
            if (v.hasOnClickListeners()) {
                out.add(v);
            }
        }
        return out;
    }

    static <T extends View> List<T> views(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }
}
