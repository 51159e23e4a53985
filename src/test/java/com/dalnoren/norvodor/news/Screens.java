package com.dalnoren.norvodor.news;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;

/** Job tests of the news and party area: the user taps what a screen shows by its text. */
public abstract class Screens extends AppTest {

    /** Whether the screen on top comes to show this whole text. */
    protected boolean shows(String text) {
        return run.runUntil(r -> AppRunner.texts(r.current).contains(text), 10_000);
    }

    protected void openNewsTab() {
        run.loginOnTab("13800000001", R.id.main_tab_news);
    }
}
