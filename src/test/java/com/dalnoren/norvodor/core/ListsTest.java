/*
 * Drives the JustListActivity lists on the main screen's tabs: paging, refresh and the empty state
 * of the notices list against notices added on the server, and the detail screen or web page that
 * each list's rows open. Rows are counted from the adapter by view type, so the XRecyclerView's
 * header and footer are left out. Rows are tapped through their view holder at adapter position
 * row + 1, past the header.
 */
package com.dalnoren.norvodor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.Html5Activity;
import com.dalnoren.norvodor.ui.X5Activity;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.ui.meeting.vote.VoteDetailActivity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetail1Activity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;
import com.dalnoren.norvodor.ui.service.microbbs.ForumDetailActivity;
import com.dalnoren.norvodor.ui.service.microbbs.FriendsActivity2;
import com.dalnoren.norvodor.widget.BrowserLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The generic lists (JustListActivity) and the web pages their rows open. */
public class ListsTest extends CoreRun {

    private RecyclerView list() {
        return (RecyclerView) run.current.findViewById(R.id.mrecycleview);
    }

    /** The rows of the list on top, of the list's own row type. */
    private int rows(int type) {
        // Counts adapter items whose view type equals the list's row type; headers and footers
        // have other types.
        RecyclerView.Adapter a = list().getAdapter();
        int n = 0;
        for (int p = 0; p < a.getItemCount(); p++) {
            n += a.getItemViewType(p) == type ? 1 : 0;
        }
        return n;
    }

    private void tapRow(int row, int id) {
        RecyclerView l = list();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // scrolls there and steps first; the + 1 skips the header.
        l.scrollToPosition(row + 1);
        run.step();
        l.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(id).performClick();
        run.step();
    }

    private WebView page() {
        // The page sits inside a BrowserLayout, which holds the WebView.
        return ((BrowserLayout) run.current.findViewById(R.id.news_body_details)).getWebView();
    }

    private void notice(String title, long time) {
        JsonObject n = new JsonObject();
        // The time doubles as the id, so notices with different times never share an id.
        n.addProperty("id", String.valueOf(time));
        n.addProperty("title", title);
        n.addProperty("content", "<p>" + title + "</p>");
        n.addProperty("userid", 0);
        n.addProperty("time", time);
        server.table("core", "notices").add(n);
    }

    @Test
    public void noticesLoadRefreshAppendTheNextPageAndShowTheEmptyState() {
        // Seventeen notices, one second apart, added to this user's own: more than the first page
        // of 15 holds, so a second fetch is needed.
        for (int i = 1; i <= 17; i++) {
            notice("旧通知" + i, 1765000000000L - i * 1000);
        }
        assertTrue(run.loginAs("13800000002", "123456"));
        run.tap(R.id.main_tab_me);
        run.tap(R.id.my_notice);
        run.opens(JustListActivity.class);
        assertTrue(run.runUntil(r -> rows(12) == 15, 30_000));

        // Scrolling far past the end loads the next page.
        list().scrollBy(0, 100_000);
        assertTrue(run.runUntil(r -> rows(12) == 19, 30_000));
        // Each round leaves the end and reaches it again, so loading more is tried again until the
        // server has nothing left and the toast says so.
        assertTrue(run.runUntil(r -> {
            list().scrollBy(0, -50);
            list().scrollBy(0, 100_000);
            return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
        }, 30_000));
        assertTrue(run.shows("旧通知17"));

        // Its later time puts it first, and refreshing fetches from the first page again, so the
        // count reaches 20.
        notice("新通知", 1766000000000L);
        list().scrollToPosition(0);
        ((XRecyclerView) list()).setRefreshing(true);
        assertTrue(run.runUntil(r -> rows(12) == 20, 30_000));
        assertTrue(run.shows("新通知"));

        // Empties the server's table in place, so reopening the list gets no notices.
        for (JsonArray all = server.table("core", "notices"); all.size() > 0; ) {
            all.remove(0);
        }
        run.current.finish();
        // Finishing a screen leaves run.current unchanged, so the main screen is taken back from
        // run.shown.
        run.current = run.shown.stream().filter(a -> a instanceof MainActivity).findFirst().get();
        run.tap(R.id.my_notice);
        run.opens(JustListActivity.class);
        assertTrue(run.shows("暂无数据"));
    }

    @Test
    public void rowsOpenTheNoticeTextTheQuestionnaireAndTheExamPages() {
        assertTrue(run.loginAs("13800000001", "123456"));
        run.tap(R.id.main_tab_me);
        run.tap(R.id.my_notice);
        run.opens(JustListActivity.class);
        assertTrue(run.runUntil(r -> rows(12) == 3, 30_000));
        // The third notice opens Html5Activity, which loads the notice's HTML as data, not from a
        // URL.
        tapRow(2, R.id.vote_item_rll);
        run.opens(Html5Activity.class);
        assertTrue(run.shows("通知详情"));
        assertTrue(shadowOf(page()).getLastLoadDataWithBaseURL().data.contains("请核对您的个人信息并及时更新头像。"));
        assertTrue(shadowOf(page()).getLastLoadDataWithBaseURL().data.contains("<h2>个人信息核对</h2>"));

        JustListActivity.startActivity(run.current, 20);
        run.opens(JustListActivity.class);
        assertTrue(run.runUntil(r -> rows(20) == 2, 30_000));
        assertTrue(run.shows("员工满意度调查"));
        tapRow(1, R.id.quetstion_content);
        run.opens(Html5Activity.class);
        assertTrue(run.shows("调查问卷"));
        // The page URL carries the questionnaire id and the signed-in user's id from the server's
        // data.
        assertEquals(server.baseUrl() + "files/question.html?id=4&userId=1", shadowOf(page()).getLastLoadedUrl());

        JustListActivity.startActivity(run.current, 10);
        run.opens(JustListActivity.class);
        assertTrue(run.runUntil(r -> rows(10) == 3, 30_000));
        tapRow(0, R.id.quetstion_content);
        run.opens(X5Activity.class);
        assertTrue(run.shows("在线考试"));
        assertEquals(server.baseUrl() + "files/exam.html?exam-app-exampaper-selectquestions&examid=3&userid=1",
                shadowOf(page()).getLastLoadedUrl());
    }

    /**
     * The main screen each listOpensRow goes back to after closing the list and its detail screen.
     */
    private Activity main;

    /** Opens a list from the main screen, waits for its rows and taps the first row's view with one of these ids. */
    private void listOpensRow(Runnable entry, Class<? extends Activity> detail, int... rowViews) {
        entry.run();
        run.opens(JustListActivity.class);
        Activity screen = run.current;
        // The count includes the header and the footer, so more than 2 means at least one row has
        // loaded; position 1 is the first row.
        assertTrue(detail.getSimpleName(), run.runUntil(r -> list().getAdapter().getItemCount() > 2, 30_000));
        View row = list().findViewHolderForAdapterPosition(1).itemView;
        // Lists use different row layouts, so the first of the given ids that the row holds gets
        // the click.
        for (int id : rowViews) {
            if (row.findViewById(id) != null) {
                row.findViewById(id).performClick();
                break;
            }
        }
        run.opens(detail);
        // Both the detail and the list close and main becomes current again, so the next entry
        // starts from the main screen.
        run.current.finish();
        screen.finish();
        run.current = main;
    }

    private void grid(int position) {
        GridView g = (GridView) main.findViewById(R.id.part02_gridView);
        // The same number is passed as the grid position and as the id.
        g.performItemClick(g.getChildAt(position), position, position);
    }

    @Test
    public void listsOfTheHomeServiceAndMeTabsLoadAndOpenTheirRows() {
        assertTrue(run.loginAs("13800000001", "123456"));
        main = run.current;
        listOpensRow(() -> grid(0), VoteDetailActivity.class, R.id.img_view);
        listOpensRow(() -> grid(3), NewsDetail1Activity.class, R.id.item_ll, R.id.news_item_rl);
        // The service and me lists start from their own tabs, so each tab is selected before its
        // entries are tapped.
        run.tap(R.id.main_tab_service);
        listOpensRow(() -> run.tap(R.id.micro_video), NewsDetailActivity2.class, R.id.ll_tag);
        listOpensRow(() -> run.tap(R.id.big_news), NewsDetail1Activity.class, R.id.area_big_new);
        run.tap(R.id.main_tab_me);
        listOpensRow(() -> run.tap(R.id.my_friend), FriendsActivity2.class, R.id.iv_friend_photo);
        listOpensRow(() -> run.tap(R.id.my_hot), ForumDetailActivity.class, R.id.weipai_content);
        listOpensRow(() -> run.tap(R.id.friend_hot), ForumDetailActivity.class, R.id.weipai_content);
        listOpensRow(() -> run.tap(R.id.my_vote), VoteDetailActivity.class, R.id.vote_item_rll);
    }
}
