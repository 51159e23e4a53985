package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.map.MapActivity;
import com.dalnoren.norvodor.ui.service.microbbs.NewPostActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StationDetailActivity;
import com.liuguangqiang.ipicker.IPickerActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

    /** Waits until the screens above this one have finished, as pressing back or a finish() leaves it. */
    void returnsTo(Class<? extends Activity> screen) {
        assertTrue(screen.getSimpleName(), run.runUntil(r -> {
            for (int i = r.shown.size() - 1; r.current.isFinishing() && i >= 0; i--) {
                r.current = r.shown.get(i);
            }
            return screen.isInstance(r.current);
        }, 5_000));
    }

    /** Plays the system's image picker that the app's picker asks: the user picks one photo. */
    void pickPhoto() throws IOException {
        opens(IPickerActivity.class);
        File png = new File(run.app().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent ask = shadowOf(run.current).getNextStartedActivityForResult().intent;
        shadowOf(run.current).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        run.step();
    }

    /** Writes a post with one photo on the new-post screen and publishes it. */
    void write(String text) throws IOException {
        opens(NewPostActivity.class);
        ((EditText) run.current.findViewById(R.id.et_content)).setText(text);
        ((GridView) run.current.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        pickPhoto();
        returnsTo(NewPostActivity.class);
        menu(R.id.publish);
    }

    /** Picks the entry with the text in a drop-down list (the app's BaseDownListView). */
    void choose(int id, String text) {
        run.tap(id);
        ListView list = (ListView) shadowOf(run.app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (has(item, text)) {
                item.findViewById(R.id.layout_container).performClick();
                run.step();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Presses back on the screen on top and waits for the screen below. */
    void back(Class<? extends Activity> below) {
        run.current.onBackPressed();
        returnsTo(below);
    }

    /** The list row that shows the text. */
    View row(String text) {
        View[] found = new View[1];
        assertTrue("row " + text, run.runUntil(r -> (found[0] = findRow(text)) != null, 5_000));
        return found[0];
    }

    private View findRow(String text) {
        for (RecyclerView list : views(run.current.getWindow().getDecorView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).isShown() && has(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
        return null;
    }

    /** Whether no text on the screen contains this one. */
    boolean hides(String text) {
        return AppRunner.texts(run.current).stream().noneMatch(t -> t.contains(text));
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

    /** Types into the dialog on top and confirms it. */
    void answer(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        views(d.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
    }

    /** The first marker of the map's tab i, zoomed into (by tapping its group) until it is one point. */
    TextView firstPoint(int i) {
        List<TextView> markers = tab(i);
        for (int n = 0; n < 20 && markers.get(0).getText().toString().matches("\\d+"); n++) {
            markers.get(0).performClick();
            markers = tab(i);
        }
        return markers.get(0);
    }

    void firstStation() {
        open(R.id.map_room, MapActivity.class);
        firstPoint(1).performClick();
        opens(StationDetailActivity.class);
    }

    /** Shows the map's tab i and returns its markers once they came. */
    List<TextView> tab(int i) {
        selectTab(i);
        ViewPager pager = views(run.current.getWindow().getDecorView(), ViewPager.class).get(0);
        run.runUntil(r -> !markers(map(pager, i)).isEmpty(), 5_000);
        return markers(map(pager, i));
    }

    void selectTab(int i) {
        views(run.current.getWindow().getDecorView(), TabLayout.class).get(0).getTabAt(i).select();
        run.step();
    }

    private static View map(ViewPager pager, int i) {
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        List<MapView> maps = page == null ? new ArrayList<>() : views(page, MapView.class);
        return maps.isEmpty() ? page : maps.get(0);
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

    static boolean has(View v, String text) {
        return views(v, TextView.class).stream().anyMatch(t -> t.getText().toString().contains(text));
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
