package com.dalnoren.norvodor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.Urls;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.liuguangqiang.ipicker.IPickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.StubServer;

/**
 * Runs the app the way a phone does, against the replacement server: the manifest's launcher
 * activity, then every activity and service the app starts by itself, with the main looper and
 * real time moving on together (network replies arrive on OkHttp's threads).
 */
public class AppRunner {
    public final StubServer server;
    public Activity current;
    public final List<Activity> shown = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final File screens;

    /** screens: where a PNG of each screen goes (null: none). */
    public AppRunner(StubServer server, File screens) {
        this.server = server;
        this.screens = screens;
        // the app's own settings, as this phone keeps them: the config server it asks for every other
        // URL, and the URLs of that server's answer (Urls, stored), so that nothing calls the code's built-in hosts
        NetWorks.DEFAULT_URL = server.baseUrl();
        Urls.setInstance(NetWorks.getInstance().getDefautApi().getUrlBean().toBlocking().first().data);
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launch);
    }

    public Activity start(Intent intent) {
        if (current != null) {
            // the screen as it was when the user left it: replies and images are in by then
            report(current);
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            current = controller.get();
            controllers.put(current, controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shown.add(current);
        return current;
    }

    /**
     * The system makes the screen on top again, from its Intent and saved state, as on a rotation
     * or after it ended the app in the background: the old one is destroyed first.
     */
    public void recreate() {
        ActivityController<? extends Activity> controller = controllers.remove(current);
        int at = shown.indexOf(current);
        current = controller.recreate().get();
        controllers.put(current, controller);
        shown.set(at, current);
        step();
    }

    /** Moves the app on until the condition holds or maxMs pass, of app time and of real time; true if it held. */
    public boolean runUntil(Predicate<AppRunner> done, long maxMs) {
        // replies come on real threads: a busy machine gets the same time in real time too
        long end = System.nanoTime() + maxMs * 1_000_000;
        for (long t = 0; t <= maxMs || System.nanoTime() < end; t += 50) {
            if (done.test(this)) {
                return true;
            }
            step();
        }
        return done.test(this);
    }

    /**
     * Logs in through the login screen, as a user types it, and waits for the main screen.
     * Users and passwords: stubs/stubserver/data/core.json.
     */
    public boolean loginAs(String phone, String password) {
        // the splash fetches the URL config first; on a first start it leads to the guide
        launch();
        runUntil(r -> on(GuideActivity.class).test(r) || on(LoginActivity.class).test(r), 20_000);
        if (!(current instanceof LoginActivity)) {
            LoginActivity.startActivity(current);
            runUntil(on(LoginActivity.class), 1_000);
        }
        ((EditText) current.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) current.findViewById(R.id.et_password)).setText(password);
        current.findViewById(R.id.btn_login).performClick();
        return runUntil(on(MainActivity.class), 20_000);
    }

    /** Logs in as a user of core.json with the password they all have; fails the test without the main screen. */
    public void loginAs(String phone) {
        assertTrue("no main screen", loginAs(phone, "123456"));
    }

    /** Logs in, then taps a tab of the main screen. */
    public void loginOnTab(String phone, int tab) {
        loginAs(phone);
        tap(tab);
    }

    /** Taps a view of the screen on top, and lets the app move on a little. */
    public void tap(int id) {
        tap(current.findViewById(id));
    }

    /**
     * Taps the view as a finger does, at its place on the screen (scrolled to first): what takes a
     * touch there must be the view, inside it or around it, not a cover over it. A row of a list
     * view that takes no taps itself is tapped as the list's item.
     */
    public void tap(View v) {
        View decor = current.getWindow().getDecorView();
        settle(decor);
        Rect seen = new Rect();
        if (!v.getGlobalVisibleRect(seen)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            layOut(decor);
        }
        assertTrue(v + " is not on the screen", v.getGlobalVisibleRect(seen));
        View hit = hit(decor, seen.centerX(), seen.centerY());
        assertTrue(v + " is covered by " + hit, hit == null || within(hit, v) || within(v, hit));
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        step();
    }

    /**
     * Lets a pager's scroll run to its end, as a user waits for the page before tapping. A pager
     * scrolls as it is drawn, and nothing draws a screen here but this.
     */
    private static void settle(View decor) {
        Bitmap frame = null;
        for (int i = 0; i < 40 && scrolling(decor); i++) {
            if (frame == null) {
                frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            layOut(decor);
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        layOut(decor);
    }

    private static boolean scrolling(View v) {
        if (v instanceof ViewPager && v.isShown() && v.getScrollX() != ((ViewPager) v).getCurrentItem() * v.getWidth()) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (scrolling(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at (x, y) of the window goes to: the topmost shown one there that takes taps. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // as a touch is dispatched: the highest Z first, then the child drawn last
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                children.add(0, ((ViewGroup) v).getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View h = hit(child, x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** Whether v is the view or inside it. */
    private static boolean within(View v, View view) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == view) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown text's nearest clickable view (or its row of a list view), scrolling the screen's list to it. */
    public void tapText(String text) {
        if (!scrollUntil(r -> find(r.current.getWindow().getDecorView(), text) != null)) {
            throw new AssertionError(text + " not in " + texts(current));
        }
        View v = find(current.getWindow().getDecorView(), text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Moves the app on until the condition holds, scrolling the screen's list on as the user looks through it. */
    public boolean scrollUntil(Predicate<AppRunner> found) {
        int[] next = {0};
        return runUntil(r -> {
            if (found.test(r)) {
                return true;
            }
            RecyclerView list = find(r.current.getWindow().getDecorView(), RecyclerView.class);
            if (list != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        }, 10_000);
    }

    public void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    /** Picks the entry with the text in a drop-down list (the app's BaseDownListView). */
    public void choose(int id, String text) {
        View[] entry = new View[1];
        // the entries come in a reply: until then the list opens without them and is closed again
        boolean listed = runUntil(r -> {
            tap(id);
            ListView list = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                if (find(item, text) != null || ((TextView) item.findViewById(R.id.tv)).getText().toString().equals(text)) {
                    entry[0] = item;
                    return true;
                }
            }
            tap(id);
            return false;
        }, 5_000);
        if (!listed) {
            throw new AssertionError("no entry " + text);
        }
        entry[0].findViewById(R.id.layout_container).performClick();
        step();
    }

    /** Plays the system's image picker that the app's picker asks: the user picks one photo, a PNG of this name. */
    public void pickPhoto(String name) throws IOException {
        opens(IPickerActivity.class);
        File png = new File(app().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent ask = shadowOf(current).getNextStartedActivityForResult().intent;
        shadowOf(current).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        step();
    }

    /** Presses Back on the screen on top, which the system then destroys, for the one below. */
    public void back() {
        Activity top = current;
        top.onBackPressed();
        step();
        if (top.isFinishing()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(top);
        }
        uncover();
    }

    /** Back to the screen below, which must be of this class. */
    public void back(Class<? extends Activity> below) {
        back();
        returnsTo(below);
    }

    /** Waits until the screens above this one have finished. */
    public void returnsTo(Class<? extends Activity> below) {
        assertTrue(below.getSimpleName(), runUntil(r -> {
            r.uncover();
            return below.isInstance(r.current);
        }, 5_000));
    }

    /** Walks the shown screens back over those that are finishing, to the one on top. */
    private void uncover() {
        for (int i = shown.size() - 1; current.isFinishing() && i >= 0; i--) {
            current = shown.get(i);
        }
    }

    public void opens(Class<? extends Activity> screen) {
        assertTrue(screen.getSimpleName() + " not on top of " + current, runUntil(on(screen), 10_000));
    }

    /** Whether a text of the screen on top comes to contain this one. */
    public boolean shows(String text) {
        return runUntil(r -> texts(r.current).stream().anyMatch(t -> t.contains(text)), 10_000);
    }

    public boolean toast(String text) {
        return runUntil(r -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** Whether the screen on top is of this class. */
    public static Predicate<AppRunner> on(Class<? extends Activity> cls) {
        return r -> r.current != null && cls.isInstance(r.current) && !r.current.isFinishing();
    }

    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
        } else if (next != null) {
            // an implicit intent (dialer, browser, permission request…): another app's business
            System.out.println("[app] outside the app: " + next);
        }
        for (Intent s; (s = shadowOf(app()).getNextStartedService()) != null; ) {
            startService(s);
        }
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown view whose whole text this is. */
    public static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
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

    /** The first shown view of this type. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T hit = find(((ViewGroup) v).getChildAt(i), type);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** A layout pass for what changed since the last frame. */
    private static void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** Prints the texts a screen shows, and writes its PNG when a folder was given. */
    public void report(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[app] " + a.getClass().getSimpleName() + ": " + texts(a));
        if (screens == null) {
            return;
        }
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        layOut(decor);
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        screens.mkdirs();
        File png = new File(screens, String.format("%02d-%s.png", shown.indexOf(a) + 1, a.getClass().getSimpleName()));
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            System.out.println("[app] no screenshot: " + e);
        }
    }
}
