package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Handlers for the meeting area: meetings and their four people lists, information pages, notices,
// the preparation list, approval material, register on arrival, sign-in, contact book, travel plans
// and votes (also the home grid's mass votes and "my votes"); data in data/meeting.json.
final class MeetingHandlers {
    private static final String A = "meeting";
    private static final String M = "norvodor_manage/meetingAdminController.do?";
    private static final String INFO = "norvodor_manage/informationController.do?";
    /** The people lists of a meeting; the index is the meeting role. */
    private static final String[] LISTS = {"meetingleader", "orgPerson", "peoples", "attendPerson"};
    private static final String[] ROOM_LISTS = {"peoples", "attendPerson"};

    private MeetingHandlers() {
    }

    static void register(StubServer s) {
        resolveTimes(s);
        registerMeetings(s);
        registerArrival(s);
        registerTravel(s);
        registerVotes(s);
    }

    /** Replaces every "@N" string of the data by the time N minutes from now. */
    private static void resolveTimes(StubServer s) {
        long now = System.currentTimeMillis();
        for (String t : new String[]{"meetings", "notices", "reports", "signs", "trips", "votes"}) {
            for (JsonElement e : s.table(A, t)) {
                JsonObject o = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
                    if (v.matches("@-?\\d+")) {
                        f.setValue(new JsonPrimitive(fmt(now + Long.parseLong(v.substring(1)) * 60000)));
                    }
                }
            }
        }
    }

    private static void registerMeetings(StubServer s) {
        s.register(M + "meetingManage", r -> {
            String uid = uid(r);
            String cursor = r.str("timeCursor", "time_cursor");
            int size = r.num("pageSize", "page_size");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table(A, "meetings")) {
                JsonObject m = e.getAsJsonObject();
                String st = m.get("startTime").getAsString();
                boolean inPage = cursor == null || cursor.equals("0") || cursor.isEmpty()
                        || (r.num("direction") >= 0 ? st.compareTo(cursor) > 0 : st.compareTo(cursor) < 0);
                if (inPage && (!roles(m, uid).isEmpty() || uid.equals(str(m, "createPerson")))) {
                    mine.add(meetingView(m, uid));
                }
            }
            mine.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
            return Reply.ok(mine.subList(0, Math.min(mine.size(), size > 0 ? size : 10)));
        });
        s.register(M + "meetingAdd", r -> {
            String[] keys = {"createPerson", "theme", "province", "city", "district", "address", "startTime", "endTime",
                    "peoples", "meetingleader", "orgPerson", "attendPerson"};
            JsonObject m = new JsonObject();
            for (String k : keys) {
                String v = r.str(k);
                if (v == null || v.trim().isEmpty()) {
                    return Reply.fail("请填写完整的会议信息");
                }
                m.addProperty(k, v.trim());
            }
            long start = parse(r.str("startTime"));
            long end = parse(r.str("endTime"));
            if (start == 0 || end == 0 || start > end) {
                return Reply.fail("会议时间不正确");
            }
            String id = String.valueOf(s.nextId());
            m.addProperty("id", id);
            m.addProperty("startTime", fmt(start));
            m.addProperty("endTime", fmt(end));
            m.addProperty("hotelName", "");
            m.addProperty("hotelAddress", "");
            s.table(A, "meetings").add(m);
            String where = str(m, "province") + str(m, "city") + str(m, "district") + str(m, "address");
            JsonObject info = new JsonObject();
            info.addProperty("meetingId", id);
            info.addProperty("infoType", 0);
            info.addProperty("info_name", "会议须知");
            info.addProperty("info_content", "<p>" + str(m, "theme") + "</p><p>时间：" + fmt(start) + " - " + fmt(end)
                    + "</p><p>地点：" + where + "</p>");
            s.table(A, "infos").add(info);
            JsonObject notice = new JsonObject();
            notice.addProperty("id", s.nextId());
            notice.addProperty("meetingId", id);
            notice.addProperty("userId", 0);
            notice.addProperty("pushTime", fmt(System.currentTimeMillis()));
            notice.addProperty("pushTitle", "关于召开" + str(m, "theme") + "的通知");
            notice.addProperty("pushContent", "<p>定于" + fmt(start) + "在" + where + "召开" + str(m, "theme") + "，请准时参加。</p>");
            s.table(A, "notices").add(notice);
            for (JsonElement t : s.table(A, "preTemplate")) {
                JsonObject p = new JsonObject();
                p.addProperty("id", String.valueOf(s.nextId()));
                p.addProperty("meetingId", id);
                p.add("meeting_name", t);
                p.addProperty("if_complete", 0);
                s.table(A, "pre").add(p);
            }
            return Reply.ok(id);
        });
        s.register(M + "meetingInfo", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : rows(s, "infos", r)) {
                if (i.get("infoType").getAsInt() == r.num("infoType")) {
                    list.add(i);
                }
            }
            return Reply.ok(list);
        });
        s.register(M + "meetingNotice", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject n : rows(s, "notices", r)) {
                String to = n.get("userId").getAsString();
                if (to.equals("0") || to.equals(uid(r))) {
                    mine.add(n);
                }
            }
            return Reply.ok(StubServer.paged(mine, r, "id"));
        });
        s.register(M + "meetingPre", r -> Reply.ok(rows(s, "pre", r)));
        s.register(M + "meetingPreSub", r -> {
            String ids = r.str("ids");
            List<JsonObject> done = new ArrayList<>();
            for (String id : (ids == null ? "" : ids).split(",")) {
                JsonObject p = StubServer.find(s.table(A, "pre"), "id", id.trim());
                if (p == null) {
                    return Reply.fail("待办事项不存在");
                }
                done.add(p);
            }
            for (JsonObject p : done) {
                p.addProperty("if_complete", 1);
            }
            return Reply.ok("");
        });
        s.register(M + "resultQuery", r -> Reply.ok(StubServer.find(s.table(A, "approvals"), "meetingId", r.str("meetingId"))));
        s.register(M + "meetingPrepare", r -> {
            JsonObject m = meeting(s, r);
            JsonObject u = r.user();
            if (m == null || u == null || !roles(m, u.get("id").getAsString()).contains("1")) {
                return Reply.fail("只有组织人员可以提交审批资料");
            }
            JsonArray img = new JsonArray();
            List<String> names = r.fileNames("file");
            for (String path : r.saveFiles("file", "files/meeting")) {
                String name = names.get(img.size());
                JsonObject i = new JsonObject();
                i.addProperty("picture", path);
                i.addProperty("illustrate", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                img.add(i);
            }
            if (img.size() == 0) {
                return Reply.fail("请选择审批资料");
            }
            JsonObject a = StubServer.find(s.table(A, "approvals"), "meetingId", str(m, "id"));
            if (a == null) {
                a = new JsonObject();
                a.add("meetingId", m.get("id"));
                s.table(A, "approvals").add(a);
            }
            a.addProperty("auditState", 2);
            a.addProperty("auditOpinion", "");
            a.add("img", img);
            return Reply.ok("");
        });
        s.register(M + "prepareAuditing", r -> {
            JsonObject m = meeting(s, r);
            JsonObject a = StubServer.find(s.table(A, "approvals"), "meetingId", r.str("meetingId"));
            int state = r.num("auditState");
            if (m == null || !roles(m, r.str("auditPeople")).contains("0")) {
                return Reply.fail("只有会议领导可以审批");
            }
            if (a == null || a.get("auditState").getAsInt() != 2) {
                return Reply.fail("没有待审核的资料");
            }
            String opinion = r.str("auditOpinion");
            if ((state != 0 && state != 1) || opinion == null || opinion.trim().isEmpty()) {
                return Reply.fail("请填写审批意见");
            }
            a.addProperty("auditState", state);
            a.addProperty("auditOpinion", opinion);
            a.addProperty("auditPeople", r.str("auditPeople"));
            return Reply.ok("");
        });
        s.register(M + "participantsList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.users()) {
                JsonObject u = e.getAsJsonObject();
                if (inDept(s, u, r.str("departmentId"))) {
                    list.add(contact(u));
                }
            }
            return Reply.ok(list);
        });
        s.register(M + "directories", r -> {
            JsonObject m = meeting(s, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : m == null ? new ArrayList<JsonObject>() : members(s, m, LISTS)) {
                if (inDept(s, u, r.str("departmentId", "department"))) {
                    list.add(attend(s, m, u));
                }
            }
            return Reply.ok(list);
        });
    }

    /** Register on arrival and sign-in, their statistics and lists. */
    private static void registerArrival(StubServer s) {
        s.register(M + "whetherReport", r -> {
            JsonObject rep = report(s, r.str("meetingId"), uid(r));
            Map<String, Object> is = new LinkedHashMap<>();
            is.put("id", r.str("meetingId"));
            is.put("roomNumber", rep == null ? "" : str(rep, "roomNumber"));
            is.put("decide", rep == null ? 0 : 1);
            return Reply.ok(is);
        });
        s.register(M + "report", r -> {
            JsonObject m = meeting(s, r);
            String uid = uid(r);
            if (m == null || members(s, m, ROOM_LISTS).stream().noneMatch(u -> u.get("id").getAsString().equals(uid))) {
                return Reply.fail("您不是本次会议的参会人员");
            }
            if (report(s, str(m, "id"), uid) != null) {
                return Reply.fail("您已报到");
            }
            JsonObject rep = new JsonObject();
            rep.add("meetingId", m.get("id"));
            rep.addProperty("userId", Integer.parseInt(uid));
            rep.addProperty("roomNumber", String.valueOf(8101 + rows(s, "reports", r).size()));
            rep.addProperty("time", fmt(System.currentTimeMillis()));
            s.table(A, "reports").add(rep);
            return Reply.ok(str(rep, "roomNumber"));
        });
        s.register(M + "reportCount", r -> stats(s, r, u -> report(s, r.str("meetingId"), u) != null,
                "reportTote", "attendReport", "noReportTote", "noAttendReport"));
        s.register(M + "notReportList", r -> peoplePage(s, r,
                u -> (report(s, r.str("meetingId"), u) != null) == (r.num("report") == 1), false));
        s.register(M + "sign", r -> {
            JsonObject m = meeting(s, r);
            String uid = uid(r);
            if (m == null) {
                return Reply.fail("请扫描正确的会议二维码");
            }
            if (roles(m, uid).isEmpty()) {
                return Reply.fail("您不是本次会议的参会人员");
            }
            long now = System.currentTimeMillis();
            if (now < parse(str(m, "startTime")) || now >= parse(str(m, "endTime"))) {
                return Reply.fail("不在会议时间内，无法签到");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("id", s.nextId());
            sign.add("meetingId", m.get("id"));
            sign.addProperty("userId", Integer.parseInt(uid));
            sign.addProperty("signTime", fmt(now));
            s.table(A, "signs").add(sign);
            return Reply.ok("");
        });
        s.register(M + "signList", r -> {
            JsonArray views = new JsonArray();
            for (JsonObject sign : rows(s, "signs", r)) {
                views.add(checkView(s, sign));
            }
            return Reply.ok(StubServer.paged(views, r, "id"));
        });
        s.register(M + "conferenceStaffSignList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sign : rows(s, "signs", r)) {
                if (sign.get("userId").getAsString().equals(uid(r))) {
                    list.add(0, checkView(s, sign));
                }
            }
            return Reply.ok(list);
        });
        s.register(M + "signStatistics", r -> stats(s, r, u -> signed(s, r, u),
                "signInTote", "attendSignIn", "noSignInTote", "noAttendSignIn"));
        s.register(M + "ifSignList", r -> peoplePage(s, r, u -> signed(s, r, u) == (r.num("ifSign") == 1), true));
    }

    private static void registerTravel(StubServer s) {
        s.register(M + "assignPeople", r -> {
            JsonObject m = meeting(s, r);
            JsonObject me = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : m == null ? new ArrayList<JsonObject>() : members(s, m, LISTS)) {
                if (me == null || !u.get("id").equals(me.get("id"))) {
                    list.add(contact(u));
                }
            }
            return Reply.ok(list);
        });
        s.register(M + "participantsTrip", r -> {
            JsonObject m = meeting(s, r);
            String uid = uid(r);
            if (m == null || roles(m, uid).isEmpty()) {
                return Reply.fail("您不是本次会议的参会人员");
            }
            JsonObject trip = new JsonObject();
            trip.add("meetingId", m.get("id"));
            trip.addProperty("userId", Integer.parseInt(uid));
            trip.addProperty("oneself", r.num("oneself") == 1 ? "1" : "0");
            if (r.num("oneself") == 1) {
                JsonObject other = s.userById(r.str("assignUserId"));
                if (other == null || other.get("id").getAsString().equals(uid)) {
                    return Reply.fail("请选择被指派的人员");
                }
                for (String k : new String[]{"transportation", "trainFlight", "arrivalTime"}) {
                    trip.addProperty(k, "");
                }
                trip.addProperty("assignUserId", other.get("id").getAsString());
                trip.add("assignUserName", other.get("name"));
                System.out.println("[stub] push to user " + other.get("id") + ": assignment of meeting " + str(m, "id") + " by user " + uid);
            } else {
                String error = fillTrip(trip, r);
                if (error != null) {
                    return Reply.fail(error);
                }
                trip.addProperty("assignUserId", "");
                trip.addProperty("assignUserName", "");
            }
            s.table(A, "trips").remove(trip(s, str(m, "id"), uid));
            s.table(A, "trips").add(trip);
            return Reply.ok("");
        });
        s.register(M + "assignPersonTrip", r -> {
            int filled = 0;
            for (JsonObject t : rows(s, "trips", r)) {
                if (str(t, "assignUserId").equals(uid(r)) && str(t, "transportation").isEmpty()) {
                    String error = fillTrip(t, r);
                    if (error != null) {
                        return Reply.fail(error);
                    }
                    filled++;
                }
            }
            return filled > 0 ? Reply.ok("") : Reply.fail("没有指派给您的行程");
        });
        s.register(M + "personalTripQuery", r -> {
            JsonObject t = trip(s, r.str("meetingId"), uid(r));
            return Reply.ok(t == null ? null : tripView(s, t));
        });
        s.register(M + "participantsTravelInquiries", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : rows(s, "trips", r)) {
                if (inDept(s, s.userById(str(t, "userId")), r.str("departmentId", "department"))) {
                    list.add(tripView(s, t));
                }
            }
            return Reply.ok(list);
        });
    }

    private static void registerVotes(StubServer s) {
        s.register(INFO + "voteList", r -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.table(A, "votes")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("category_id").getAsInt() == r.num("category_id")
                        && (r.num("category_id") != 2 || str(v, "meeting_id").equals(r.str("meeting_id")))) {
                    hits.add(v);
                }
            }
            return votePage(s, r, hits);
        });
        s.register(INFO + "myVoteList", r -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.table(A, "votes")) {
                if (!ballots(s, "voteId", e.getAsJsonObject().get("id").getAsString(), uid(r)).isEmpty()) {
                    hits.add(e);
                }
            }
            return votePage(s, r, hits);
        });
        s.register(INFO + "voteDetails", r -> {
            JsonObject v = StubServer.find(s.table(A, "votes"), "id", r.str("voteId"));
            if (v == null) {
                return Reply.fail("投票不存在");
            }
            v.addProperty("read_num", v.get("read_num").getAsInt() + 1);
            return Reply.ok(voteView(s, v, uid(r)));
        });
        s.register(INFO + "voteItem", r -> {
            String uid = uid(r);
            JsonObject vote = null;
            for (JsonElement e : s.table(A, "votes")) {
                if (StubServer.find(e.getAsJsonObject().getAsJsonArray("items"), "id", r.str("itemId")) != null) {
                    vote = e.getAsJsonObject();
                }
            }
            long now = System.currentTimeMillis();
            if (vote == null || s.userById(uid) == null) {
                return Reply.fail("投票选项不存在");
            }
            if (now < parse(str(vote, "start_time")) || now >= parse(str(vote, "end_time"))) {
                return Reply.fail("不在投票时间内");
            }
            if (!ballots(s, "itemId", r.str("itemId"), uid).isEmpty()) {
                return Reply.fail("您已经投过该选项了");
            }
            int max = vote.get("max_votecount").getAsInt();
            if (max > 0 && ballots(s, "voteId", str(vote, "id"), uid).size() >= max) {
                return Reply.fail("您的投票次数已用完");
            }
            JsonObject b = new JsonObject();
            b.add("voteId", vote.get("id"));
            b.addProperty("itemId", r.str("itemId"));
            b.addProperty("userId", Integer.parseInt(uid));
            b.addProperty("time", now);
            s.table(A, "ballots").add(b);
            return Reply.ok(null);
        });
    }

    private static Map<String, Object> votePage(StubServer s, Req r, JsonArray hits) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : StubServer.paged(hits, r, "add_time")) {
            list.add(voteView(s, v, uid(r)));
        }
        return Reply.page(list);
    }

    /** The vote with its ballots counted, and whether this user voted for each item. */
    private static JsonObject voteView(StubServer s, JsonObject v, String uid) {
        JsonObject view = v.deepCopy();
        int total = 0;
        for (JsonElement e : view.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int n = StubServer.where(s.table(A, "ballots"), "itemId", item.get("id").getAsString()).size();
            item.addProperty("vote_num", n);
            item.addProperty("today_voted", ballots(s, "itemId", item.get("id").getAsString(), uid).size());
            total += n;
        }
        view.addProperty("vote_num", total);
        return view;
    }

    private static List<JsonObject> ballots(StubServer s, String field, String value, String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : StubServer.where(s.table(A, "ballots"), field, value)) {
            if (b.get("userId").getAsString().equals(uid)) {
                mine.add(b);
            }
        }
        return mine;
    }

    private interface UserTest {
        boolean test(String userId);
    }

    /** Attendees and observers of the meeting that pass the test, by name keyword, paged by user id. */
    private static Map<String, Object> peoplePage(StubServer s, Req r, UserTest test, boolean signView) {
        JsonObject m = meeting(s, r);
        String name = r.str("name");
        JsonArray views = new JsonArray();
        for (JsonObject u : m == null ? new ArrayList<JsonObject>() : members(s, m, ROOM_LISTS)) {
            if (test.test(u.get("id").getAsString()) && (name == null || str(u, "name").contains(name))) {
                JsonObject a = attend(s, m, u);
                if (signView) {
                    JsonObject v = new JsonObject();
                    v.add("user_id", a.get("id"));
                    v.add("user_name", a.get("name"));
                    v.add("parentdepartname", a.get("parentdepartname"));
                    v.add("position", a.get("position"));
                    v.add("room_number", a.get("roomNumber"));
                    v.add("phone", a.get("phone"));
                    a = v;
                }
                views.add(a);
            }
        }
        return Reply.ok(StubServer.paged(views, r, signView ? "user_id" : "id"));
    }

    /**
     * Counts of the meeting's attendees ("tote") and observers ("attend"), and under the given keys
     * the attendees and observers that pass the test, then those that do not.
     */
    private static Map<String, Object> stats(StubServer s, Req r, UserTest test, String... keys) {
        JsonObject m = meeting(s, r);
        if (m == null) {
            return Reply.fail("会议不存在");
        }
        int[] c = new int[4];
        for (int i = 0; i < 2; i++) {
            for (JsonObject u : members(s, m, ROOM_LISTS[i])) {
                c[i]++;
                c[i + 2] += test.test(u.get("id").getAsString()) ? 1 : 0;
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("tote", "" + c[0]);
        out.put("attend", "" + c[1]);
        out.put(keys[0], "" + c[2]);
        out.put(keys[1], "" + c[3]);
        out.put(keys[2], "" + (c[0] - c[2]));
        out.put(keys[3], "" + (c[1] - c[3]));
        return Reply.ok(out);
    }

    /** Whether the user signed in to the request's meeting between its startTime and endTime (either may be absent). */
    private static boolean signed(StubServer s, Req r, String uid) {
        long from = parse(r.str("startTime"));
        long to = parse(r.str("endTime"));
        for (JsonObject sign : rows(s, "signs", r)) {
            long t = parse(str(sign, "signTime"));
            if (sign.get("userId").getAsString().equals(uid) && t >= from && (to == 0 || t <= to + 59999)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject checkView(StubServer s, JsonObject sign) {
        JsonObject v = new JsonObject();
        v.addProperty("id", sign.get("id").getAsLong());
        v.add("name", s.userById(str(sign, "userId")).get("name"));
        v.add("signTime", sign.get("signTime"));
        v.addProperty("signState", "已签到");
        return v;
    }

    /** Sets the trip's own travel fields from the request; an error text when one is missing. */
    private static String fillTrip(JsonObject trip, Req r) {
        for (String k : new String[]{"transportation", "trainFlight", "arrivalTime"}) {
            String v = r.str(k);
            if (v == null || v.trim().isEmpty()) {
                return "请填写完整的行程信息";
            }
            trip.addProperty(k, k.equals("arrivalTime") && parse(v) > 0 ? fmt(parse(v)) : v.trim());
        }
        return null;
    }

    private static JsonObject tripView(StubServer s, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject m = StubServer.find(s.table(A, "meetings"), "id", str(t, "meetingId"));
        JsonObject rep = report(s, str(t, "meetingId"), str(t, "userId"));
        v.add("name", s.userById(str(t, "userId")).get("name"));
        v.addProperty("roomNumber", rep == null ? "" : str(rep, "roomNumber"));
        v.addProperty("hotelName", str(m, "hotelName"));
        v.addProperty("addRess", str(m, "hotelAddress"));
        return v;
    }

    private static JsonObject trip(StubServer s, String meetingId, String uid) {
        for (JsonObject t : StubServer.where(s.table(A, "trips"), "meetingId", meetingId)) {
            if (str(t, "userId").equals(uid)) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject report(StubServer s, String meetingId, String uid) {
        for (JsonObject rep : StubServer.where(s.table(A, "reports"), "meetingId", meetingId)) {
            if (str(rep, "userId").equals(uid)) {
                return rep;
            }
        }
        return null;
    }

    /** The meeting as MeetingBean reads it, with this user's roles and its state now. */
    private static JsonObject meetingView(JsonObject m, String uid) {
        JsonObject v = m.deepCopy();
        long now = System.currentTimeMillis();
        v.addProperty("meeting_role", String.join(",", roles(m, uid)));
        v.addProperty("statu", now < parse(str(m, "startTime")) ? 0 : now < parse(str(m, "endTime")) ? 1 : 2);
        v.addProperty("place", str(m, "province") + str(m, "city") + str(m, "district") + str(m, "address"));
        return v;
    }

    /** The user's meeting roles, "0".."3", from the meeting's four people lists. */
    private static List<String> roles(JsonObject m, String uid) {
        List<String> roles = new ArrayList<>();
        for (int i = 0; i < LISTS.length; i++) {
            if (ids(m, LISTS[i]).contains(uid)) {
                roles.add(String.valueOf(i));
            }
        }
        return roles;
    }

    private static List<String> ids(JsonObject m, String list) {
        List<String> ids = new ArrayList<>();
        for (String id : str(m, list).split(",")) {
            ids.add(id.trim());
        }
        return ids;
    }

    /** The users in the given people lists of the meeting, each once. */
    private static List<JsonObject> members(StubServer s, JsonObject m, String... lists) {
        List<JsonObject> out = new ArrayList<>();
        for (String list : lists) {
            for (String id : ids(m, list)) {
                JsonObject u = s.userById(id);
                if (u != null && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    private static JsonObject attend(StubServer s, JsonObject m, JsonObject u) {
        JsonObject rep = report(s, str(m, "id"), u.get("id").getAsString());
        JsonObject a = new JsonObject();
        a.add("id", u.get("id"));
        a.add("name", u.get("name"));
        a.add("parentdepartname", u.get("departmentName"));
        a.add("position", u.get("position"));
        a.addProperty("roomNumber", rep == null ? "" : str(rep, "roomNumber"));
        a.add("phone", u.get("phone"));
        return a;
    }

    private static JsonObject contact(JsonObject u) {
        JsonObject c = new JsonObject();
        c.add("id", u.get("id"));
        c.add("name", u.get("name"));
        return c;
    }

    /** Whether the user's department is the org unit or lies below it in core's org tree; any unit when empty. */
    private static boolean inDept(StubServer s, JsonObject u, String depId) {
        if (depId == null || depId.isEmpty()) {
            return true;
        }
        for (JsonObject o = StubServer.find(s.table("core", "orgs"), "id", str(u, "department")); o != null;
             o = StubServer.find(s.table("core", "orgs"), "id", str(o, "parentId"))) {
            if (str(o, "id").equals(depId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject meeting(StubServer s, Req r) {
        return StubServer.find(s.table(A, "meetings"), "id", r.str("meetingId", "meeting_id"));
    }

    private static List<JsonObject> rows(StubServer s, String table, Req r) {
        return StubServer.where(s.table(A, table), "meetingId", r.str("meetingId", "meeting_id"));
    }

    private static String uid(Req r) {
        return String.valueOf(r.num("userId", "user_id"));
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(millis);
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm[:ss]" (blanks folded), 0 if unreadable. */
    private static long parse(String text) {
        if (text == null) {
            return 0;
        }
        for (String p : Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(text.trim().replaceAll("\\s+", " ")).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}
