/*
 * Tests the honour room and the exhibition hall. It covers company filtering, the photo viewer's
 * caption and how it survives recreation, uploading honours and album photos, creating an album,
 * and the failure path of an unreadable picked photo. upload() taps a pick button, picks a photo,
 * returns to the same screen, types a caption and confirms. last() reads the newest row of a
 * service table. count() and addTile() scan the current window's views.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.ExhibitonActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.ShowImageListActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.UpLoadPicExhibitionActivity;
import com.dalnoren.norvodor.ui.service.HonourHouseActivity;
import com.dalnoren.norvodor.ui.service.honour.DialogStyleHonourActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StationDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

/** Honour house and exhibition hall. */
public class HallTest extends ServiceRun {

    /**
     * Relies on the server appending rows at the end; an empty table throws from get.
     */
    private JsonObject last(String table) {
        JsonArray rows = server.table("service", table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private void upload(int pick, String text) throws IOException {
        // The calling screen's class is kept so the return after picking is checked against
        // whichever upload screen called this.
        Class<? extends android.app.Activity> screen = run.current.getClass();
        run.tap(pick);
        run.pickPhoto("photo.png");
        run.returnsTo(screen);
        ((EditText) run.current.findViewById(R.id.edit_text)).setText(text);
        // Confirm is clicked without waiting for a new screen, so each caller checks where the app
        // goes next.
        run.current.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void companyHonoursAndViewer() {
        service("13800000001");
        open(R.id.honour_room, HonourHouseActivity.class);
        assertTrue(run.shows("全部公司"));
        run.choose(R.id.select_company, "西安销售分公司");
        // Choosing a company reloads the grid to that company's two honour images.
        assertTrue(run.runUntil(r -> count(R.id.img_view) == 2, 5_000));
        run.tap(R.id.img_view);
        run.opens(PhotoDetailActivity.class);
        // The caption starts with the position and the total, 1/2 for the first of two images,
        // followed by the honour's text.
        assertTrue(run.shows("1/2 张建国 优秀党务工作者"));
        // Recreating the viewer must keep the same image and caption.
        run.recreate();
        assertTrue(run.shows("1/2 张建国 优秀党务工作者"));
    }

    @Test
    public void uploadedHonourShowsInTheList() throws IOException {
        service("13800000001");
        open(R.id.honour_room, HonourHouseActivity.class);
        assertTrue(run.shows("全部公司"));
        assertTrue(run.runUntil(r -> count(R.id.img_view) == 3, 5_000));
        menu(R.id.plus);
        run.opens(DialogStyleHonourActivity.class);
        upload(R.id.upload_pic, "安全生产标兵");
        run.returnsTo(HonourHouseActivity.class);
        // The caption typed in upload is stored as the honour's depict.
        assertEquals("安全生产标兵", last("honours").get("depict").getAsString());
        // the reload keeps the honours already there: no date or type was picked
        assertTrue(run.runUntil(r -> count(R.id.img_view) == 4, 5_000));
        run.tap(R.id.img_view);
        run.opens(PhotoDetailActivity.class);
        // The new honour is first, so its caption reads 1/4.
        assertTrue(run.shows("1/4 安全生产标兵"));
    }

    @Test
    public void stationHonoursKeepTheirTitleAndTypeWhenRotated() {
        service("13800000001");
        firstStation();
        // Station honours are opened from the station detail screen, not the service tab.
        open(R.id.honor_show, HonourHouseActivity.class);
        assertTrue(run.runUntil(r -> count(R.id.img_view) == 2, 5_000));
        run.recreate();
        // After recreation the screen keeps its station title and still shows the same two
        // honours.
        assertTrue(run.shows("加油站获得荣誉"));
        assertTrue(run.runUntil(r -> count(R.id.img_view) == 2, 5_000));
        run.back(StationDetailActivity.class);
    }

    @Test
    public void albumCreatedAndPhotoUploaded() throws IOException {
        service("13800000001");
        open(R.id.micro_gallery, ExhibitonActivity.class);
        row("安全生产展板");
        run.choose(R.id.select_company, "西安销售分公司");
        row("党建文化长廊(2)");
        assertTrue(hides("安全生产展板"));

        // The add tile appears only once a company is chosen.
        addTile().performClick();
        run.opens(UpLoadPicExhibitionActivity.class);
        upload(R.id.upload_pic, "廉洁文化展板");
        run.returnsTo(ExhibitonActivity.class);
        // The new album is stored under the chosen company's id.
        assertEquals("bc1", last("albums").get("companyId").getAsString());
        // Album labels show their photo count in parentheses, 0 for the album just made.
        row("廉洁文化展板(0)").findViewById(R.id.image).performClick();

        run.opens(ShowImageListActivity.class);
        menu(R.id.plus);
        run.opens(UpLoadPicExhibitionActivity.class);
        // a picked picture that can no longer be read is not uploaded, and the screen says so
        run.tap(R.id.upload_pic);
        run.pickPhoto("gone.png");
        run.returnsTo(UpLoadPicExhibitionActivity.class);
        // The cached copy is deleted after the picker returns, so the screen holds a path whose
        // file no longer exists when confirm is clicked.
        new File(run.app().getCacheDir(), "gone.png").delete();
        run.current.findViewById(R.id.confirm).performClick();
        assertTrue(run.toast("上传失败"));
        // After the failure the upload screen has closed its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        upload(R.id.upload_pic, "展板全景");
        run.returnsTo(ShowImageListActivity.class);
        assertEquals("展板全景", last("photos").get("depict").getAsString());
        // The album that was empty now shows one image, whose viewer caption reads 1/1.
        assertTrue(run.runUntil(r -> count(R.id.img_view) == 1, 5_000));
        run.tap(R.id.img_view);
        run.opens(PhotoDetailActivity.class);
        assertTrue(run.shows("1/1 展板全景"));
    }

    /** The album grid's "add" tile, shown once a company is chosen: an image without a name. */
    private View addTile() {
        // An image tile whose sibling name view is not shown is the add tile; each image's parent
        // must hold a name view.
        for (View tile : views(run.current.getWindow().getDecorView(), View.class)) {
            if (tile.getId() == R.id.image && !((View) tile.getParent()).findViewById(R.id.name).isShown()) {
                return tile;
            }
        }
        throw new AssertionError("no add tile");
    }

    /**
     * Counts only shown views with the id, so hidden copies in the tree do not count.
     */
    private int count(int id) {
        int n = 0;
        for (View v : views(run.current.getWindow().getDecorView(), View.class)) {
            n += v.getId() == id && v.isShown() ? 1 : 0;
        }
        return n;
    }
}
