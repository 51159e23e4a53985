/*
 * Covers the forum screens under the service tab. These are the station news and staff posts
 * reached through the map's first station, plus the forum list with its tabs, praise, comments,
 * replies, gags, post deletion, friends and the friends' feed in the me tab. Tests that need extra
 * data add rows to the stub server's service tables before the screen that reads them opens. Each
 * test acts through the UI with the ServiceRun helpers. It checks both what the screen shows and
 * the posts, comments, praises, gags or friends rows on the server.
 */
package com.dalnoren.norvodor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.map.StationHotActivity;
import com.dalnoren.norvodor.ui.service.microbbs.CommentActivity;
import com.dalnoren.norvodor.ui.service.microbbs.ForumDetailActivity;
import com.dalnoren.norvodor.ui.service.microbbs.ForumDetailActivity2;
import com.dalnoren.norvodor.ui.service.microbbs.FriendsActivity;
import com.dalnoren.norvodor.ui.service.microbbs.MicroForumActivity;
import com.dalnoren.norvodor.ui.service.microbbs.NewPostActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

public class ForumTest extends ServiceRun {

    /**
     * Returns the first row of a service table whose field, read as a string, equals value, or
     * null when none does; every row must have the field for the comparison to run.
     */
    private JsonObject find(String table, String field, String value) {
        for (JsonElement e : server.table("service", table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void stationNewsPublishedWithPhoto() throws IOException {
        service("13800000001");
        firstStation();
        open(R.id.station_hot, StationHotActivity.class);
        assertTrue(run.shows("本站开展消防应急演练"));
        menu(R.id.post);
        // A gag row for the logged-in user makes the server refuse the post that write publishes
        // next; the row is removed again before the second publish.
        JsonObject gag = new JsonObject();
        gag.addProperty("user_id", server.userByPhone("13800000001").get("id").getAsInt());
        server.table("service", "gags").add(gag);
        write("加油站新到一批防冻液");
        // a post the server refuses keeps its screen and text, and can be sent again
        assertTrue(run.toast("上传失败"));
        assertTrue(AppRunner.on(NewPostActivity.class).test(run));
        server.table("service", "gags").remove(gag);
        // Publishing again from the same screen resends the text and photo already entered, since
        // write is not called a second time.
        menu(R.id.publish);
        run.returnsTo(StationHotActivity.class);
        assertTrue(run.shows("加油站新到一批防冻液"));
        JsonObject post = find("posts", "content", "加油站新到一批防冻液");
        // The post is tied to the station opened through the map by its id, and carries the one
        // photo write attached.
        assertEquals("st1", post.get("category_id").getAsString());
        assertEquals(4, post.get("type").getAsInt());
        assertEquals(1, post.getAsJsonArray("pictures").size());
    }

    @Test
    public void employeeVoiceCommented() {
        service("13800000001");
        firstStation();
        // Seeds a picture on the existing post so the detail screen has an image to tap.
        find("posts", "content", "在这里工作很温暖，感谢大家的帮助。").add("pictures", new JsonParser().parse("[{\"id\": 9, \"uri\": \"files/forum/st1a.png\"}]"));
        open(R.id.station_style, StationHotActivity.class);
        run.tap(row("在这里工作很温暖").findViewById(R.id.weipai_content));
        run.opens(ForumDetailActivity2.class);
        run.tap(R.id.iv_image);
        run.opens(PhotoDetailActivity.class);
        run.back(ForumDetailActivity2.class);
        row("大家互相帮助，继续加油！");
        menu(R.id.post);
        ((EditText) run.current.findViewById(R.id.edit_up)).setText("欢迎新同事");
        // tv_up sends the comment typed into edit_up.
        run.tap(R.id.tv_up);
        row("欢迎新同事");
        assertTrue(find("comments", "content", "欢迎新同事") != null);
    }

    @Test
    public void newForumPostInChosenForum() throws IOException {
        service("13800000003");
        open(R.id.micro_bbs, MicroForumActivity.class);
        assertTrue(run.shows("三会一课记录"));
        menu(R.id.post);
        write("加油站吧的新帖");
        // The forum choice appears in a popup window after publishing; the view with id 1 in it is
        // the forum the post goes to, and the test expects that forum on tab 1.
        shadowOf(run.app()).getLatestPopupWindow().getContentView().findViewById(1).performClick();
        run.returnsTo(MicroForumActivity.class);
        selectTab(1);
        row("加油站吧的新帖");
        JsonObject post = find("posts", "content", "加油站吧的新帖");
        assertEquals(1, post.get("type").getAsInt());
        assertEquals(1, post.getAsJsonArray("pictures").size());
    }

    @Test
    public void olderPostsLoadBelowTheNewer() {
        // Seeds 13 posts for user 3 in the MicroForumActivity category constant before login, with
        // add_time rising by 1000 ms per post; the test expects them to sort below the existing
        // post.
        for (int i = 0; i < 13; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", 100 + i);
            p.addProperty("user_id", 3);
            p.addProperty("category_id", MicroForumActivity.支部书记吧);
            p.addProperty("type", 0);
            p.addProperty("content", "往期帖子" + i);
            p.addProperty("add_time", 1790000000000L + i * 1000);
            p.add("pictures", new com.google.gson.JsonArray());
            server.table("service", "posts").add(p);
        }
        service("13800000003");
        open(R.id.micro_bbs, MicroForumActivity.class);
        // Waiting for the oldest seeded post makes findRow scroll down until later pages have
        // loaded.
        row("往期帖子0");
        RecyclerView list = views(run.current.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Scrolling back to the top then shows whether the older pages were added below the
        // existing rows or above them.
        list.scrollToPosition(0);
        run.step();
        TextView first = null;
        // Walking the children from last to first leaves first set to the topmost child that has a
        // content view.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View content = list.getChildAt(i).findViewById(R.id.tv_content);
            first = content != null ? (TextView) content : first;
        }
        assertTrue(first.getText().toString().startsWith("三会一课记录"));
    }

    @Test
    public void gaggedUserCannotPost() {
        // The gag row for user 3 exists before login, so the post menu answers with the gag toast
        // and the list screen stays open.
        JsonObject gag = new JsonObject();
        gag.addProperty("id", 99);
        gag.addProperty("user_id", 3);
        server.table("service", "gags").add(gag);
        service("13800000003");
        open(R.id.micro_bbs, MicroForumActivity.class);
        menu(R.id.post);
        assertTrue(run.runUntil(r -> "您被管理员禁言".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertTrue(AppRunner.on(MicroForumActivity.class).test(run));
    }

    @Test
    public void praiseCommentAndReply() {
        service("13800000002");
        open(R.id.micro_bbs, MicroForumActivity.class);
        View post = row("三会一课记录");
        post.findViewById(R.id.ll_like_bottom).performClick();
        // The praise count on the row changes to 1, and a praise row for message 2 appears on the
        // server.
        assertTrue(run.runUntil(r -> "1".equals(((TextView) post.findViewById(R.id.news_zan_btn)).getText().toString()), 5_000));
        assertTrue(find("praises", "message_id", "2") != null);

        post.findViewById(R.id.weipai_content).performClick();
        run.opens(ForumDetailActivity.class);
        run.tap(R.id.ll_comment_bottom);
        run.opens(CommentActivity.class);
        ((EditText) run.current.findViewById(R.id.editText)).setText("记录要及时归档");
        run.tap(R.id.commit);
        run.returnsTo(ForumDetailActivity.class);
        // Tapping reply on the new comment opens the comment screen again; the answer is listed as
        // a reply to the comment's author.
        row("记录要及时归档").findViewById(R.id.tv_reply).performClick();
        run.opens(CommentActivity.class);
        ((EditText) run.current.findViewById(R.id.editText)).setText("同意");
        run.tap(R.id.commit);
        run.returnsTo(ForumDetailActivity.class);
        row("回复李红梅：同意");
    }

    @Test
    public void moderatorGagsAuthorAndDeletesPost() {
        service("13800000001");
        open(R.id.micro_bbs, MicroForumActivity.class);
        // flag_status on a post gags its author, so user 2 gets a gag row; ll_collect_bottom then
        // deletes the other post on the server and from the list.
        row("分享一下本月主题党日").findViewById(R.id.flag_status).performClick();
        assertTrue(run.runUntil(r -> StubServer.find(server.table("service", "gags"), "user_id", "2") != null, 5_000));

        row("三会一课记录").findViewById(R.id.ll_collect_bottom).performClick();
        assertTrue(run.runUntil(r -> StubServer.find(server.table("service", "posts"), "id", "2") == null
                && hides("三会一课记录"), 5_000));
        // The gagged author's post stays in the list.
        row("分享一下本月主题党日");
    }

    @Test
    public void addAndRemoveFriendFromPost() {
        service("13800000002");
        open(R.id.micro_bbs, MicroForumActivity.class);
        selectTab(1);
        // Tapping the author's photo opens the friend screen, whose one button switches between
        // adding and removing that friend.
        row("今天早班车流量很大").findViewById(R.id.iv_photo).performClick();
        run.opens(FriendsActivity.class);
        assertTrue(run.shows("添加好友"));
        run.tap(R.id.add_friend);
        assertTrue(run.shows("删除好友"));
        // Before the second tap the test waits for the friends row and for the button to be
        // enabled again, so the tap does not land while the first request is pending.
        assertTrue(run.runUntil(r -> friend(2, 3) != null && r.current.findViewById(R.id.add_friend).isEnabled(), 5_000));
        run.tap(R.id.add_friend);
        assertTrue(run.shows("添加好友"));
        assertTrue(friend(2, 3) == null);
    }

    @Test
    public void friendsPostsInMeTab() {
        // loginAs is used instead of service because this feed is under the me tab.
        assertTrue(run.loginAs("13800000002", "123456"));
        run.tap(R.id.main_tab_me);
        open(R.id.friend_hot, JustListActivity.class);
        row("非油品促销活动效果分享");
        row("三会一课记录");
        // The feed lists friends' posts and leaves out the one from tab 1 whose author became a
        // friend only in another test.
        assertTrue(hides("今天早班车流量很大"));
    }

    /**
     * Returns the friends row from user to other in that direction only, or null when there is
     * none.
     */
    private JsonObject friend(int user, int other) {
        for (JsonElement e : server.table("service", "friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsInt() == user && f.get("myfriend_id").getAsInt() == other) {
                return f;
            }
        }
        return null;
    }
}
