/*
 * Shared helpers for the service-tab tests, built on AppTest's run and server. They log in to the
 * service tab, open screens by tapping, find list rows and texts, click toolbar menu items, answer
 * input dialogs and drive the map's tabbed markers. Lookups walk the current window's view tree
 * with views(). Waits use run.runUntil with a 5 second bound so asynchronous loads can land first.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.map.MapActivity;
import com.dalnoren.norvodor.ui.service.microbbs.NewPostActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StationDetailActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A user on the main screen's service tab, and what the service screens show. */
abstract class ServiceRun extends AppTest {

    /**
     * Logs in with the phone and lands on the main screen's service tab.
     */
    void service(String phone) {
        run.loginOnTab(phone, R.id.main_tab_service);
    }

    /**
     * Taps the view and asserts that the given screen opened.
     */
    void open(int id, Class<? extends Activity> screen) {
        run.tap(id);
        run.opens(screen);
    }

    /** Writes a post with one photo on the new-post screen and publishes it. */
    void write(String text) throws IOException {
        // Must be called just after an action that opens the new-post screen.
        run.opens(NewPostActivity.class);
        run.type(R.id.et_content, text);
        GridView photos = (GridView) run.current.findViewById(R.id.noScrollgridview);
        // the add-photo tile shows its picture, and a tap on it opens the picker
        assertTrue(run.runUntil(r -> photos.getChildCount() > 0
                && ((ImageView) photos.getChildAt(0).findViewById(R.id.item_grid_image)).getDrawable() != null, 5_000));
        // The first grid child is the add-photo tile.
        run.tap(photos.getChildAt(0));
        run.pickPhoto("photo.png");
        run.returnsTo(NewPostActivity.class);
        menu(R.id.publish);
    }

    /** The list row that shows the text. */
    View row(String text) {
        // A one-element array lets the lambda hand back the found row, since a local variable
        // captured by a lambda must be effectively final.
        View[] found = new View[1];
        assertTrue("row " + text, run.runUntil(r -> (found[0] = findRow(text)) != null, 5_000));
        return found[0];
    }

    /**
     * Checks each shown child of every RecyclerView for a TextView containing the text. When a
     * list has no match it is scrolled down by half its height, so later polls from row reach rows
     * further down. Returns null until a match is found.
     */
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
        // A substring match, so a longer text that contains this one also counts as shown.
        return AppRunner.texts(run.current).stream().noneMatch(t -> t.contains(text));
    }

    boolean hasMenu(int id) {
        // Stepping first lets a pending menu rebuild finish before the toolbars are searched.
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
        // The click goes to the current activity, and step lets its result run.
        shadowOf(run.current).clickMenuItem(id);
        run.step();
    }

    /** Types into the dialog on top and confirms it. */
    void answer(String text) {
        // The latest dialog must be an AlertDialog; its first EditText gets the text before the
        // positive button is clicked.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        views(d.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.step();
    }

    /** The first marker of the map's tab i, zoomed into (by tapping its group) until it is one point. */
    TextView firstPoint(int i) {
        List<TextView> markers = tab(i);
        // A marker whose text is all digits is a group; tapping it zooms in. After at most 20 taps
        // the first marker is returned whatever it shows.
        for (int n = 0; n < 20 && markers.get(0).getText().toString().matches("\\d+"); n++) {
            markers.get(0).performClick();
            markers = tab(i);
        }
        return markers.get(0);
    }

    void firstStation() {
        open(R.id.map_room, MapActivity.class);
        firstPoint(1).performClick();
        run.opens(StationDetailActivity.class);
    }

    /** Shows the map's tab i and returns its markers once they came. */
    List<TextView> tab(int i) {
        selectTab(i);
        ViewPager pager = views(run.current.getWindow().getDecorView(), ViewPager.class).get(0);
        // The wait result is not asserted, so a tab whose markers never arrive yields an empty
        // list here.
        run.runUntil(r -> !markers(map(pager, i)).isEmpty(), 5_000);
        return markers(map(pager, i));
    }

    void selectTab(int i) {
        views(run.current.getWindow().getDecorView(), TabLayout.class).get(0).getTabAt(i).select();
        run.step();
    }

    private static View map(ViewPager pager, int i) {
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        // A page with no view yet gives a null result, which markers turns into an empty list. A
        // page without a MapView is searched as a whole.
        List<MapView> maps = page == null ? new ArrayList<>() : views(page, MapView.class);
        return maps.isEmpty() ? page : maps.get(0);
    }

    /** The tappable rows (markers) of a stand-in map. */
    static List<TextView> markers(View map) {
        // Only TextViews with click listeners count as markers.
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

    /**
     * Depth-first and parent before children, in child order; v itself is included when it
     * matches.
     */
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
