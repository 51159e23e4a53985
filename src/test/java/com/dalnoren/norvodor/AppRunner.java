package com.dalnoren.norvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.Urls;
import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
    private final List<Intent> services = new ArrayList<>();
    private final File screens;

    /** screens: where a PNG of each screen goes (null: none). */
    public AppRunner(StubServer server, File screens) {
        this.server = server;
        this.screens = screens;
        // the app's own setting: the config server it asks for every other URL
        NetWorks.DEFAULT_URL = server.baseUrl();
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
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shown.add(current);
        report(current);
        return current;
    }

    /** Moves the app on until the condition holds or maxMs of app time pass; true if it held. */
    public boolean runUntil(Predicate<AppRunner> done, long maxMs) {
        for (long t = 0; t <= maxMs; t += 50) {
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

    /** Taps a view of the screen on top, and lets the app move on a little. */
    public void tap(int id) {
        current.findViewById(id).performClick();
        step();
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
            services.add(s);
        }
        // services started before the URL config came in would call the code's built-in hosts
        if (!services.isEmpty() && Urls.getInstance().JAVA_URL.startsWith(server.baseUrl())) {
            for (Intent s : services) {
                startService(s);
            }
            services.clear();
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

    private void report(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[app] " + a.getClass().getSimpleName() + ": " + texts(a));
        if (screens == null) {
            return;
        }
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        screens.mkdirs();
        File png = new File(screens, String.format("%02d-%s.png", shown.size(), a.getClass().getSimpleName()));
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            System.out.println("[app] no screenshot: " + e);
        }
    }
}
