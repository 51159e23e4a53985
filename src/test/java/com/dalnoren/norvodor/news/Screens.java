package com.dalnoren.norvodor.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;

/** Job tests of the news and party area: the user taps what a screen shows by its text. */
public abstract class Screens extends AppTest {

    protected void loginOnTab(int tab) {
        loginAs("13800000001");
        run.tap(tab);
    }

    protected void loginAs(String phone) {
        if (!run.loginAs(phone, "123456")) {
            throw new AssertionError("no main screen");
        }
    }

    /** Leaves the screen on top, as Back does, for the one under it. */
    protected void back() {
        run.current.onBackPressed();
        run.step();
        for (int i = run.shown.size() - 1; run.current.isFinishing(); i--) {
            run.current = run.shown.get(i);
        }
    }

    protected boolean shows(String text) {
        return run.runUntil(r -> AppRunner.texts(r.current).contains(text), 10_000);
    }

    /** Taps the shown text's nearest clickable view. */
    protected void tapText(String text) {
        if (!shows(text)) {
            throw new AssertionError(text + " not in " + AppRunner.texts(run.current));
        }
        View v = find(run.current.getWindow().getDecorView(), text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        run.step();
    }

    protected static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    protected void openNewsTab() {
        loginOnTab(R.id.main_tab_news);
    }
}
