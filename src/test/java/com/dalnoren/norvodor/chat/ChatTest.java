package com.dalnoren.norvodor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoren.norvodor.AppRunner;
import com.dalnoren.norvodor.AppTest;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.IMUser;
import com.dalnoren.norvodor.ui.im.MeetingIMActivity;
import com.dalnoren.norvodor.ui.imessage.EzAddContactActivity;
import com.dalnoren.norvodor.ui.imessage.EzChatActivity;
import com.dalnoren.norvodor.ui.imessage.NewFriendsMsgActivity;
import com.dalnoren.norvodor.ui.imessage.group.GroupsActivity;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingInfoActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.dalnoren.norvodor.ui.service.PolicyAdviceActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** The chat jobs from the launcher: the meeting home's group tile leads to contacts, chats, groups and requests. */
public class ChatTest extends AppTest {

    /**
     * Besides AppTest's logout after each test, this also logs out before each one, so waits on
     * getCurrentUser start with no signed-in user.
     */
    @Before
    @After
    public void logout() {
        EMClient.getInstance().logout(true);
    }

    @Test
    public void loginSignsInToImAndDirectoryNamesContacts() {
        contacts("13800000002");
        assertEquals("13800000002", EMClient.getInstance().getCurrentUser());
        // The directory keeps one IMUser row for each user the server knows.
        assertEquals(server.users().size(), DataSupport.findAll(IMUser.class).size());
        assertTrue(shows("张建国") && shows("王志强"));
    }

    @Test
    public void contactsSortedFilteredAndOpenChat() {
        contacts("13800000001");
        // Contacts load asynchronously, hence the wait; rows hold nicknames, not phone numbers, in
        // sorted order.
        assertTrue(run.runUntil(r -> rows().equals(Arrays.asList("李红梅", "王志强")), 5_000));
        assertEquals("1", badge());
        ((EditText) run.current.findViewById(R.id.query)).setText("王");
        // Read with no wait: the filtered rows are there right after setText.
        assertEquals(Arrays.asList("王志强"), rows());
        assertEquals(View.VISIBLE, run.current.findViewById(R.id.search_clear).getVisibility());
        tapRow("王志强");
        assertTrue(run.runUntil(AppRunner.on(EzChatActivity.class), 5_000));
        assertTrue(shows("王志强"));
    }

    @Test
    public void contactsLettersInOrderHashLastBadgeCapped() {
        // These contacts are added on the server before login, so the first contact fetch already
        // includes them.
        for (String other : new String[]{"13800000004", "13800000005", "13900000000"}) {
            server.table("im", "contacts").add(object("a", "13800000002", "b", other));
        }
        // Ten invites take the count past nine.
        for (int i = 0; i < 10; i++) {
            server.table("im", "events").add(object("recipient", "13800000002", "type", "invite", "from", "1390000000" + i, "reason", "r"));
        }
        contacts("13800000002");
        // The contact with no nickname is shown by its number and sorts after every name.
        List<String> all = Arrays.asList("孙伟", "王志强", "张建国", "赵丽", "13900000000");
        assertTrue(run.runUntil(r -> rows().equals(all), 5_000));
        // Past nine the badge shows 9+ instead of the count.
        assertEquals("9+", badge());
        ((EditText) run.current.findViewById(R.id.query)).setText("赵");
        assertEquals(Arrays.asList("赵丽"), rows());
        run.tap(R.id.search_clear);
        assertEquals(all, rows());
        // Clearing the query restores every row and hides the clear button as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, run.current.findViewById(R.id.search_clear).getVisibility());
    }

    @Test
    public void chatShowsHistorySendsAndShowsReply() throws IOException {
        contacts("13800000001");
        tapRow("李红梅");
        assertTrue(run.runUntil(AppRunner.on(EzChatActivity.class), 5_000));
        // The history comes from the server's stored messages; a received message shows as the
        // sender's nickname, a colon and the text.
        assertTrue(shows("李红梅: 张书记，明天的支部会几点开始？") && shows("上午九点，会议室。"));
        send("好的，准时到。");
        // The sent message counts once the server's messages table holds it with this sender and
        // recipient.
        assertTrue(run.runUntil(r -> stored("13800000001", "13800000002", "好的，准时到。"), 5_000));
        // The other user replies through im/send; the app receives it and shows it with the
        // nickname of 13800000002.
        post("send", "msgId", "r1", "from", "13800000002", "to", "13800000001", "chatType", "Chat", "text", "收到", "time", "" + System.currentTimeMillis());
        assertTrue(shows("李红梅: 收到"));
    }

    @Test
    public void chatWorksWhenTheAppStartsAgainWithTheSavedLogin() throws Exception {
        // Acts out a restart with a saved login: endSession clears the IM client's session through
        // reflection because it is private, the chat helper's cached contacts are emptied, and the
        // application's onCreate runs again.
        run.loginAs("13800000001");
        assertTrue(run.runUntil(r -> "13800000001".equals(EMClient.getInstance().getCurrentUser()), 5_000));
        // a new process: what the IM client and the chat helper hold in memory is gone, the app starts again
        Method endSession = EMClient.class.getDeclaredMethod("endSession");
        endSession.setAccessible(true);
        endSession.invoke(EMClient.getInstance());
        Field contacts = DemoHelper.class.getDeclaredField("contacts");
        contacts.setAccessible(true);
        ((List<?>) contacts.get(DemoHelper.getInstance())).clear();
        run.app().onCreate();
        run.launch();
        // With the login saved, the launcher leads straight to the main screen.
        run.opens(MainActivity.class);
        meetingContacts("13800000001");
        assertTrue(run.runUntil(r -> rows().equals(Arrays.asList("李红梅", "王志强")), 5_000));
        tapRow("李红梅");
        assertTrue(run.runUntil(AppRunner.on(EzChatActivity.class), 5_000));
        send("我到会议室了。");
        assertTrue(run.runUntil(r -> stored("13800000001", "13800000002", "我到会议室了。"), 5_000));
        post("send", "msgId", "r3", "from", "13800000002", "to", "13800000001", "chatType", "Chat", "text", "好的", "time", "" + System.currentTimeMillis());
        assertTrue(shows("李红梅: 好的"));
    }

    @Test
    public void policyAdviceChatsWithAdviceAccount() throws IOException {
        run.loginOnTab("13800000001", R.id.main_tab_service);
        run.tap(R.id.policy_advice);
        assertTrue(run.runUntil(AppRunner.on(PolicyAdviceActivity.class), 5_000));
        run.tap(R.id.ll_lifelong);
        assertTrue(run.runUntil(AppRunner.on(EzChatActivity.class), 5_000));
        // The chat's title shows the advice account's name.
        assertTrue(shows("政策咨询"));
        assertTrue(run.runUntil(r -> "13800000001".equals(EMClient.getInstance().getCurrentUser()), 5_000));
        send("退休政策怎么算？");
        assertTrue(run.runUntil(r -> stored("13800000001", "13900000000", "退休政策怎么算？"), 5_000));
        post("send", "msgId", "r2", "from", "13900000000", "to", "13800000001", "chatType", "Chat", "text", "请带材料来窗口。", "time", "" + System.currentTimeMillis());
        // A sender with no nickname is shown by number.
        assertTrue(shows("13900000000: 请带材料来窗口。"));
    }

    @Test
    public void groupsListedAndGroupChatSendsToMembers() {
        contacts("13800000001");
        // The group tile leads to the group list.
        run.tap(R.id.group_item);
        assertTrue(run.runUntil(AppRunner.on(GroupsActivity.class), 5_000));
        assertTrue(shows("第一加油站支部群"));
        tapRow("西安销售分公司党委群");
        assertTrue(run.runUntil(AppRunner.on(EzChatActivity.class), 5_000));
        assertTrue(shows("西安销售分公司党委群") && shows("王志强: 本周学习材料已上传。"));
        send("已学习。");
        // A group message is stored with the group id as its recipient.
        assertTrue(run.runUntil(r -> stored("13800000001", "g1", "已学习。"), 5_000));
        // The server fans the message out as one event per other member; the list must equal these
        // three, which holds only because meetingContacts waited for the client to take all of the
        // user's earlier events.
        List<String> told = new ArrayList<>();
        for (JsonElement e : server.table("im", "events")) {
            told.add(e.getAsJsonObject().get("recipient").getAsString());
        }
        assertEquals(Arrays.asList("13800000002", "13800000003", "13800000004"), told);
    }

    @Test
    public void addContactFindsUserSendsRequestAndListsOnAccept() throws IOException {
        contacts("13800000001");
        ((ViewGroup) run.current.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        assertTrue(run.runUntil(AppRunner.on(EzAddContactActivity.class), 5_000));
        ((EditText) run.current.findViewById(R.id.ez_add_phone)).setText("13800000009");
        run.tap(R.id.ez_add_search);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) run.current.findViewById(R.id.ez_add_phone)).setText("13800000004");
        run.tap(R.id.ez_add_search);
        assertTrue(shows("赵丽"));
        run.tap(R.id.ez_add_send);
        assertTrue(run.runUntil(r -> "发送请求成功,等待对方验证".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        // The found user accepts through im/answer; accept goes out as the JSON string "true",
        // because object adds every value as a string.
        post("answer", "username", "13800000004", "requester", "13800000001", "accept", "true");
        // Going back reloads the contacts, so the new contact shows up.
        run.back(MeetingIMActivity.class);
        assertTrue(run.runUntil(r -> rows().contains("赵丽"), 5_000));
    }

    @Test
    public void newFriendsAcceptOrRefuseChangesContacts() throws IOException {
        // The invite is posted before login; with the invite already stored for this user the
        // badge reads 2.
        post("invite", "from", "13900000000", "to", "13800000001", "reason", "咨询");
        contacts("13800000001");
        assertEquals("2", badge());
        run.tap(R.id.application_item);
        assertTrue(run.runUntil(AppRunner.on(NewFriendsMsgActivity.class), 5_000));
        assertTrue(shows("赵丽\n请求加你为好友") && shows("13900000000\n咨询"));
        row("赵丽").findViewById(R.id.new_friends_agree).performClick();
        assertTrue(run.runUntil(r -> "已同意".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        row("13900000000").findViewById(R.id.new_friends_refuse).performClick();
        assertTrue(run.runUntil(r -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        // The handled requests leave the list, and the server keeps no invites once both are
        // answered.
        assertTrue(run.runUntil(r -> !AppRunner.texts(r.current).contains("赵丽\n请求加你为好友"), 5_000));
        assertTrue(server.table("im", "invites").size() == 0);
        run.back(MeetingIMActivity.class);
        assertTrue(run.runUntil(r -> rows().equals(Arrays.asList("李红梅", "王志强", "赵丽")), 5_000));
        // null means the badge is hidden, not a zero.
        assertEquals(null, badge());
    }

    /** Logs in and opens the contacts. */
    private void contacts(String phone) {
        run.loginAs(phone);
        meetingContacts(phone);
    }

    /** Opens the contacts from the first meeting's home, through its "会议群组" tile, once the IM client has the user. */
    private void meetingContacts(String phone) {
        // Until the IM client holds the user, the group screens cannot load contacts.
        assertTrue(run.runUntil(r -> phone.equals(EMClient.getInstance().getCurrentUser()), 5_000));
        GridView grid = (GridView) run.current.findViewById(R.id.part01_gridView);
        // Grid position 1 is the meeting group tile; position and id are both passed as 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(run.runUntil(AppRunner.on(MeetingListActivity.class), 5_000));
        // The meeting row appears only after the list has loaded.
        assertTrue(run.runUntil(r -> r.current.findViewById(R.id.item_content) != null, 5_000));
        run.tap(R.id.item_content);
        assertTrue(run.runUntil(AppRunner.on(MeetingInfoActivity.class), 5_000));
        // The client takes its pending events from the server's events table; waiting until none
        // are left for this user keeps later checks on that table to new events only.
        assertTrue(run.runUntil(r -> StubServer.where(server.table("im", "events"), "recipient", phone).isEmpty(), 5_000));
        run.tap(R.id.meeting_org);
        assertTrue(run.runUntil(AppRunner.on(MeetingIMActivity.class), 5_000));
    }

    private boolean shows(String text) {
        return run.runUntil(r -> AppRunner.texts(r.current).contains(text), 5_000);
    }

    private List<String> rows() {
        // contact_list wraps the ListView as its first child.
        ListView list = (ListView) ((ViewGroup) run.current.findViewById(R.id.contact_list)).getChildAt(0);
        List<String> names = new ArrayList<>();
        // getCount includes header views, so the loop starts after them; the items after the
        // headers are EaseUser.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            names.add(((EaseUser) list.getItemAtPosition(i)).getNick());
        }
        return names;
    }

    private String badge() {
        TextView badge = (TextView) run.current.findViewById(R.id.unread_invitation_msg_number);
        // Returns null when the badge is not visible, so a hidden badge can't pass for a count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** The row of a list on screen whose texts start with the text. */
    private View row(String start) {
        // Runs pending work first so a screen that just changed is laid out.
        run.step();
        View[] found = new View[1];
        // The one-slot array carries the found view out of the lambda, which cannot assign a
        // local.
        assertTrue(start, run.runUntil(r -> (found[0] = find(r.current.getWindow().getDecorView(), start)) != null, 5_000));
        return found[0];
    }

    private void tapRow(String start) {
        View row = row(start);
        ListView list = (ListView) row.getParent();
        // getPositionForView counts headers, as performItemClick expects; the id argument is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        run.step();
    }

    private static View find(View v, String start) {
        // Only direct children of a ListView count as rows; text joins every TextView in the row
        // depth-first, so a row matches on the start of its first text, e.g. a name followed by
        // its second line.
        if (v.getParent() instanceof ListView && text(v).startsWith(start)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), start);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static String text(View v) {
        // A non-TextView starts from an empty builder and contributes only its children's text.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private void send(String text) {
        ((EditText) run.current.findViewById(R.id.ez_chat_input)).setText(text);
        run.tap(R.id.ez_chat_send);
    }

    private boolean stored(String from, String to, String text) {
        for (JsonElement e : server.table("im", "messages")) {
            JsonObject m = e.getAsJsonObject();
            // Any stored message with the same sender, recipient and text counts, wherever it is
            // in the table.
            if (m.get("from").getAsString().equals(from) && m.get("to").getAsString().equals(to) && m.get("text").getAsString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException, and
     * every value is added as a JSON string.
     */
    private static JsonObject object(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Plays another IM user on the server's im/* routes. */
    private void post(String route, String... keysAndValues) throws IOException {
        // A new client per call; the response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "im/" + route)
                .post(RequestBody.create(MediaType.parse("application/json"), object(keysAndValues).toString())).build()).execute().close();
    }
}
