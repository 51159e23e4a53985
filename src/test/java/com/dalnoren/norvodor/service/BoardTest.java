/*
 * Tests the message board reached from the service tab. board(position) opens the board grid and
 * taps a cell to reach the publish list. Each test then logs in by phone, checks which rows and
 * menu items appear, posts or replies through the UI, and reads the stored record back from the
 * stub server's service infos table. The reply test also sends a second reply and leaves the
 * detail screen before the answer arrives. It then checks that the toast and the stored reply
 * still appear.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.PublishActivity;
import com.dalnoren.norvodor.ui.service.msgboard.MsgBoardActivity;
import com.dalnoren.norvodor.ui.service.msgboard.MsgBoardDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;

import stubserver.StubServer;

public class BoardTest extends ServiceRun {

    private void board(int position) {
        open(R.id.msg_board, MsgBoardActivity.class);
        ((GridView) run.current.findViewById(R.id.gridView)).performItemClick(null, position, position);
        run.opens(PublishActivity.class);
    }

    @Test
    public void userSeesOwnMessagesAndPostsOne() throws IOException {
        service("13800000003");
        board(4);
        row("支部活动室需要更新宣传栏");
        assertTrue(hides("党建工作台账模板"));
        menu(R.id.post);
        write("建议每月公布党费收缴情况");
        run.returnsTo(PublishActivity.class);
        row("建议每月公布党费收缴情况");
        // The record is looked up by its content, so the asserts check the type and station fields
        // the app sent along with the post.
        JsonObject info = StubServer.find(server.table("service", "infos"), "content", "建议每月公布党费收缴情况");
        assertEquals(9, info.get("info_type").getAsInt());
        assertEquals("st2", info.get("gas_station_id").getAsString());
    }

    @Test
    public void boardOwnerRepliesToMessage() {
        service("13800000001");
        // Gives record 7 one image before the screens load, so the detail screen has an iv_image
        // to tap.
        StubServer.find(server.table("service", "infos"), "id", "7").add("infoImage", new JsonParser().parse("[{\"id\": 9, \"content_id\": 7, \"img_url\": \"files/info/award1.png\"}]"));
        board(4);
        // This user has no post menu on the board and can only reply to existing messages.
        assertTrue(!hasMenu(R.id.post));
        row("支部活动室需要更新宣传栏");
        run.tap(row("党建工作台账模板").findViewById(R.id.weipai_content));
        run.opens(MsgBoardDetailActivity.class);
        // Recreating the detail screen before the image tap checks that it keeps its content.
        run.recreate();
        run.tap(R.id.iv_image);
        run.opens(PhotoDetailActivity.class);
        run.back(MsgBoardDetailActivity.class);
        menu(R.id.post);
        ((EditText) run.current.findViewById(R.id.edit_up)).setText("已安排统一下发");
        run.tap(R.id.btn_submit);
        row("已安排统一下发");
        JsonObject info = StubServer.find(server.table("service", "infos"), "id", "7");
        assertEquals("已安排统一下发", info.getAsJsonArray("reply").get(0).getAsJsonObject().get("reply_content").getAsString());
        // A reply leaves the user on the detail screen.
        assertTrue(AppRunner.on(MsgBoardDetailActivity.class).test(run));

        // a second reply, and the user leaves before the server's answer comes
        menu(R.id.post);
        ((EditText) run.current.findViewById(R.id.edit_up)).setText("下周检查落实");
        // Clearing toasts means the later check can only match a toast raised by this second
        // reply.
        ShadowToast.reset();
        run.current.findViewById(R.id.btn_submit).performClick();
        Activity detail = run.current;
        // Backing out twice and destroying the screen happens while the reply request is still
        // pending; the toast and the server row are checked only after the screen is gone.
        detail.onBackPressed();
        detail.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        assertTrue(run.toast("回复成功"));
        run.returnsTo(PublishActivity.class);
        // The record object read earlier is checked again, so the stub server updates it in place.
        // Its first reply is now the newer one.
        assertEquals("下周检查落实", info.getAsJsonArray("reply").get(0).getAsJsonObject().get("reply_content").getAsString());
    }
}
