package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Handlers for the service area: map points and their details, station figures and staff, emotions, target
// tasks, costs, station info posts and message boards, the micro forum with friends and greeting cards,
// honours, archives and the exhibition hall; data in data/service.json.
final class ServiceHandlers {
    private static final String A = "service";
    private static final String MAP = "norvodor_manage/mapController.do?";
    private static final String SHOT = "norvodor_manage/microShotController.do?";
    private static final String SERV = "norvodor_manage/serviceController.do?";
    private static final String GROUP = "norvodor_manage/partyGroupController.do?";
    private static final Pattern MONTH = Pattern.compile("^\\d+-(\\d{1,2})");

    private final StubServer s;

    private ServiceHandlers(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        ServiceHandlers h = new ServiceHandlers(s);
        h.registerMap();
        h.registerStation();
        h.registerForum();
        h.registerService();
    }

    private void registerMap() {
        s.register(MAP + "allMap", r -> {
            String q = r.str("searchPara");
            return Reply.ok(rows("points", p -> str(p, "mapType").equals(r.str("mapType")) && (blank(q) || str(p, "name").contains(q))));
        });
        s.register(MAP + "locationCorrecting", r -> {
            JsonObject p = point(r.str("id"), r.str("mapType"));
            if (p == null) {
                return Reply.fail("没有该地点");
            }
            p.addProperty("latitude", Double.parseDouble(r.str("latitude")));
            p.addProperty("longitude", Double.parseDouble(r.str("longitude")));
            return ok("", "位置已更新");
        });
        s.register(MAP + "filialeInfo", r -> {
            if (point(r.str("id"), "2") == null) {
                return Reply.fail("没有该分公司");
            }
            Set<String> stations = new HashSet<>();
            for (JsonObject p : rows("points", p -> str(p, "mapType").equals("5") && str(p, "branchId").equals(r.str("id")))) {
                stations.add(str(p, "id"));
            }
            List<JsonObject> staff = rows("staff", st -> stations.contains(str(st, "gas_station_id")));
            JsonObject v = new JsonObject();
            v.addProperty("id", r.str("id"));
            v.addProperty("gasStationNu", "" + stations.size());
            v.addProperty("staffNu", "" + staff.size());
            v.addProperty("ccpNu", "" + count(staff, "party"));
            v.addProperty("members", "" + count(staff, "league"));
            return Reply.ok(v);
        });
        s.register(MAP + "partyBranch", r -> {
            JsonObject p = point(r.str("id"), "3");
            if (p == null) {
                return Reply.fail("没有该党支部");
            }
            JsonObject v = p.deepCopy();
            v.add("partyBranchName", p.get("name"));
            v.addProperty("ccpNu", "" + rows("staff", st -> str(st, "party").equals(str(p, "id"))).size());
            return Reply.ok(v);
        });
        s.register(MAP + "leagueBranch", r -> {
            JsonObject p = point(r.str("id"), "4");
            if (p == null) {
                return Reply.fail("没有该团支部");
            }
            JsonObject v = p.deepCopy();
            v.add("leagueBranchName", p.get("name"));
            v.addProperty("membersNu", "共有团员" + rows("staff", st -> str(st, "league").equals(str(p, "id"))).size() + "人");
            return Reply.ok(v);
        });
        s.register(GROUP + "ccpDataList", r -> Reply.ok(orgs("3", r.str("parentdepartid"))));
        s.register(GROUP + "tuanDataList", r -> Reply.ok(orgs("4", r.str("parentdepartid"))));
        s.register(MAP + "branchGasStationList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : rows("points", p -> str(p, "mapType").equals("5") && is(p, "branchId", r.str("branchId")))) {
                List<JsonObject> staff = rows("staff", st -> str(st, "gas_station_id").equals(str(p, "id")));
                int sum = 0;
                for (JsonObject st : staff) {
                    sum += st.get("ind_emotion").getAsInt();
                }
                JsonObject v = p.deepCopy();
                v.addProperty("emotion", staff.isEmpty() ? 0 : Math.round((float) sum / staff.size()));
                list.add(v);
            }
            return Reply.ok(byPosition(list, r));
        });
    }

    private void registerStation() {
        s.register(MAP + "specifyGasStation", r -> {
            JsonObject p = point(r.str("id"), "5");
            if (p == null) {
                return Reply.fail("没有该加油站");
            }
            List<JsonObject> staff = rows("staff", st -> str(st, "gas_station_id").equals(str(p, "id")));
            JsonObject branch = point(str(p, "branchId"), "2");
            JsonObject v = new JsonObject();
            v.add("id", p.get("id"));
            v.addProperty("branchName", branch == null ? "" : str(branch, "name"));
            v.add("gasStationName", p.get("name"));
            for (String k : new String[]{"areaName", "mobile", "fax", "employmentType"}) {
                v.add(k, p.get(k));
            }
            v.addProperty("gasStationNu", staff.size());
            v.addProperty("gasStationCcpNu", count(staff, "party"));
            v.add("gasStationYccpNu", p.get("yccpNu"));
            v.addProperty("gasStationLmNu", count(staff, "league"));
            v.add("emotion", emotionCounts(staff, "ind_emotion"));
            JsonArray list = new JsonArray();
            for (JsonObject st : staff) {
                list.add(staffView(st));
            }
            v.add("gasStationStaff", list);
            return Reply.ok(v);
        });
        s.register(MAP + "departmentNu", r -> {
            String dep = r.str("departmentId");
            int type = r.num("type_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject st : rows("staff", st -> type == 0 ? str(st, "party").equals(dep)
                    : type == 2 ? str(st, "league").equals(dep) : under(str(st, "gas_station_id"), dep))) {
                list.add(staffView(st));
            }
            return Reply.ok(StubServer.paged(list, r, "id"));
        });
        s.register(MAP + "faxUp", r -> setStation(r, "fax", r.str("fax")));
        s.register(MAP + "employmentTypeUp", r -> setStation(r, "employmentType", r.str("employment_type")));
        s.register(MAP + "emotionUpdate", r -> {
            JsonObject st = StubServer.find(t("staff"), "id", r.str("user_id"));
            int emotion = r.num("emotion");
            int type = r.num("emotion_type") == 0 ? 0 : 1;
            if (st == null || emotion < 0 || emotion > 4) {
                return Reply.fail("没有该员工");
            }
            st.addProperty(type == 0 ? "ind_emotion" : "man_emotion", emotion);
            JsonObject e = new JsonObject();
            e.add("user_id", st.get("id"));
            e.add("gas_station_id", st.get("gas_station_id"));
            e.addProperty("emotion", emotion);
            e.addProperty("emotion_type", type);
            e.addProperty("time", month(null));
            e.addProperty("add_time", System.currentTimeMillis());
            add("emotions", e);
            return ok("", "情绪已更新");
        });
        s.register(MAP + "historyEmotion", r -> {
            String month = month(r.str("time"));
            Map<String, List<JsonObject>> byPerson = new LinkedHashMap<>();
            List<JsonObject> events = rows("emotions", e -> str(e, "gas_station_id").equals(r.str("gas_station_id")) && str(e, "time").equals(month));
            for (JsonObject e : events) {
                byPerson.computeIfAbsent(str(e, "user_id"), k -> new ArrayList<>()).add(e);
            }
            List<JsonObject> people = new ArrayList<>();
            for (List<JsonObject> own : byPerson.values()) {
                JsonObject p = person(str(own.get(0), "user_id"));
                p.add("id", own.get(0).get("user_id"));
                p.add("indMmotion", emotionCounts(ofType(own, 0), "emotion"));
                p.add("manEmotion", emotionCounts(ofType(own, 1), "emotion"));
                people.add(p);
            }
            JsonObject v = new JsonObject();
            v.add("indMmotion", emotionCounts(ofType(events, 0), "emotion"));
            v.add("manEmotion", emotionCounts(ofType(events, 1), "emotion"));
            v.add("list", array(StubServer.paged(people, r, "id")));
            return Reply.ok(v);
        });
        s.register(MAP + "targetTask", r -> {
            String org = r.str("parentdepartid");
            String year = r.str("year");
            int type = r.num("task_type");
            JsonObject oil = task(org, type, year, 0);
            JsonObject v = new JsonObject();
            v.add("general_task", oil.get("general_task"));
            v.addProperty("general_task_id", str(oil, "id"));
            v.add("oils", months(oil, "task_quantity"));
            if (type == 0) {
                JsonObject non = task(org, type, year, 1);
                v.add("non_general_task", non.get("general_task"));
                v.addProperty("non_general_task_id", str(non, "id"));
                v.add("nonOil", months(non, "task_quantity"));
            }
            return Reply.ok(v);
        });
        s.register(MAP + "reviseGeneralTask", r -> {
            JsonObject task = StubServer.find(t("tasks"), "id", r.str("general_task_id"));
            if (task == null || blank(r.str("general_task"))) {
                return Reply.fail("没有该任务");
            }
            task.addProperty("general_task", Double.parseDouble(r.str("general_task")));
            return ok("", "修改成功");
        });
        s.register(MAP + "reviseTaskQuantity", r ->
                setCell(StubServer.find(t("tasks"), "id", r.str("general_task_id")), r, "task_quantity"));
        s.register(MAP + "costOpen", r -> Reply.ok(months(costRow(r.str("gas_station_id"), r.str("year"), r.num("cost_type")), "cost")));
        s.register(MAP + "costUp", r -> {
            Matcher year = Pattern.compile("^\\d+").matcher(r.str("date") == null ? "" : r.str("date"));
            return setCell(year.find() ? costRow(r.str("gas_station_id"), year.group(), r.num("cost_type")) : null, r, "cost");
        });
        s.register(MAP + "imgTextInfo", r -> Reply.page(infos(r, i -> str(i, "gas_station_id").equals(r.str("gas_station_id")))));
        s.register(MAP + "messageBoardInfo", r -> {
            String user = r.str("user_id");
            String time = r.str("time");
            return Reply.page(infos(r, i -> (blank(user) || "0".equals(user) || user.equals(str(i, "user_id")))
                    && (blank(time) || str(i, "add_time").startsWith(month(time)))));
        });
        s.register(MAP + "imgTextInfoAdd", r -> {
            List<String> saved = r.saveFiles("file", "files/info");
            if (s.userById(r.str("user_id")) == null || blank(r.str("content")) && saved.isEmpty()) {
                return Reply.fail("发布失败");
            }
            JsonObject i = new JsonObject();
            i.addProperty("gas_station_id", r.str("gas_station_id"));
            i.addProperty("info_type", r.num("info_type"));
            i.addProperty("user_id", r.num("user_id"));
            i.addProperty("content", r.str("content"));
            i.addProperty("add_time", now("yyyy-MM-dd HH:mm:ss"));
            add("infos", i);
            JsonArray images = new JsonArray();
            for (String path : saved) {
                JsonObject img = new JsonObject();
                img.addProperty("id", s.nextId());
                img.add("content_id", i.get("id"));
                img.addProperty("img_url", path);
                images.add(img);
            }
            i.add("infoImage", images);
            i.add("reply", new JsonArray());
            return ok("", "发布成功");
        });
        s.register(MAP + "messageBoardReply", r -> {
            JsonObject i = StubServer.find(t("infos"), "id", r.str("id"));
            if (i == null || s.userById(r.str("user_id")) == null || blank(r.str("reply_content"))) {
                return Reply.fail("回复失败");
            }
            JsonObject u = person(r.str("user_id"));
            JsonObject reply = new JsonObject();
            reply.add("head_portrait", u.get("head_portrait"));
            reply.addProperty("reply_content", r.str("reply_content"));
            reply.add("name", u.get("name"));
            reply.addProperty("reply_time", now("yyyy-MM-dd HH:mm:ss"));
            JsonArray replies = new JsonArray();
            replies.add(reply);
            replies.addAll(i.getAsJsonArray("reply"));
            i.add("reply", replies);
            return ok("", "回复成功");
        });
    }

    private void registerForum() {
        s.register(SHOT + "microShotDynamicList", r -> Reply.page(posts(r, p ->
                str(p, "category_id").equals(r.str("category_id")) && str(p, "type").equals(r.str("type")))));
        s.register(SHOT + "myDynamicList", r -> Reply.page(posts(r, p -> str(p, "user_id").equals(r.str("userId", "user_id")))));
        s.register(SHOT + "myfriendDynamicList", r -> {
            Set<String> friends = new HashSet<>();
            for (JsonObject f : rows("friends", f -> str(f, "user_id").equals(r.str("user_id", "userId")))) {
                friends.add(str(f, "myfriend_id"));
            }
            return Reply.page(posts(r, p -> friends.contains(str(p, "user_id"))));
        });
        s.register(SHOT + "microShotDynamicAdd", r -> {
            String user = r.str("user_id");
            if (s.userById(user) == null || blank(r.str("category_id"))) {
                return Reply.fail("发布失败");
            }
            if (StubServer.find(t("gags"), "user_id", user) != null) {
                return Reply.fail("您已被禁言");
            }
            long now = System.currentTimeMillis();
            JsonObject p = new JsonObject();
            p.addProperty("user_id", r.num("user_id"));
            p.addProperty("category_id", r.str("category_id"));
            p.addProperty("type", r.num("type"));
            p.addProperty("content", r.str("content"));
            p.addProperty("add_time", now);
            p.addProperty("is_carousel", 0);
            JsonArray pictures = new JsonArray();
            for (String path : r.saveFiles("file", "files/forum")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("id", s.nextId());
                pic.addProperty("add_time", now);
                pic.addProperty("uri", path);
                pictures.add(pic);
            }
            p.add("pictures", pictures);
            add("posts", p);
            return ok(Collections.singletonList(postView(p, user)), "发布成功");
        });
        s.register(SHOT + "delMessage", r -> {
            JsonObject p = StubServer.find(t("posts"), "id", r.str("message_id"));
            if (p == null) {
                return Reply.fail("帖子不存在");
            }
            t("posts").remove(p);
            for (String table : new String[]{"comments", "praises"}) {
                for (JsonObject o : rows(table, o -> str(o, "message_id").equals(str(p, "id")))) {
                    t(table).remove(o);
                }
            }
            return ok("", "删除成功");
        });
        s.register(SHOT + "commentList", r -> {
            String cursor = r.str("time_cursor", "id");
            String field = cursor != null && cursor.matches("\\d{12,}") ? "add_time" : "id";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : StubServer.paged(rows("comments", c -> str(c, "message_id").equals(r.str("message_id"))), r, field)) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"id", "add_time", "content"}) {
                    v.add(k, c.get(k));
                }
                v.add("user", person(str(c, "user_id")));
                list.add(v);
            }
            return Reply.page(list);
        });
        s.register(SHOT + "praiseList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : StubServer.paged(rows("praises", p -> str(p, "message_id").equals(r.str("message_id"))), r, "id")) {
                JsonObject v = person(str(p, "user_id"));
                v.add("id", p.get("id"));
                v.add("add_time", p.get("add_time"));
                list.add(v);
            }
            return Reply.ok(list);
        });
        s.register(SHOT + "msgCommentReply", r -> {
            JsonObject parent = r.num("msg_type") == 2 ? StubServer.find(t("comments"), "id", r.str("msg_id")) : null;
            String post = parent != null ? str(parent, "message_id") : r.num("msg_type") == 2 ? null : r.str("msg_id");
            String content = r.str("content");
            if (StubServer.find(t("posts"), "id", post) == null || s.userById(r.str("user_id")) == null || blank(content)) {
                return Reply.fail("评论失败");
            }
            JsonObject c = new JsonObject();
            c.addProperty("message_id", Long.parseLong(post));
            c.addProperty("user_id", r.num("user_id"));
            c.addProperty("content", parent == null ? content : "回复" + str(person(str(parent, "user_id")), "name") + "：" + content);
            c.addProperty("add_time", System.currentTimeMillis());
            add("comments", c);
            return ok(Collections.singletonList(str(c, "id")), "评论成功");
        });
        s.register(SHOT + "isPushPraise", r -> {
            String post = r.str("id");
            String user = r.str("user_id");
            if (StubServer.find(t("posts"), "id", post) == null || s.userById(user) == null) {
                return Reply.fail("点赞失败");
            }
            List<JsonObject> mine = rows("praises", p -> str(p, "message_id").equals(post) && str(p, "user_id").equals(user));
            if (mine.isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("message_id", Long.parseLong(post));
                p.addProperty("user_id", r.num("user_id"));
                p.addProperty("add_time", System.currentTimeMillis());
                add("praises", p);
            } else {
                t("praises").remove(mine.get(0));
            }
            JsonObject v = new JsonObject();
            v.addProperty("collected_praised", mine.isEmpty());
            v.addProperty("number", rows("praises", p -> str(p, "message_id").equals(post)).size());
            return Reply.ok(v);
        });
        s.register(SHOT + "gagUser", r -> {
            JsonObject g = StubServer.find(t("gags"), "user_id", r.str("gag_user_id"));
            boolean gag = r.num("type") == 0;
            if (s.userById(r.str("gag_user_id")) == null) {
                return Reply.fail("没有该用户");
            }
            if (gag && g == null) {
                g = new JsonObject();
                g.addProperty("user_id", r.num("gag_user_id"));
                g.addProperty("by", r.num("user_id"));
                add("gags", g);
            } else if (!gag && g != null) {
                t("gags").remove(g);
            }
            JsonObject v = new JsonObject();
            v.addProperty("msg", gag ? "已禁言" : "已解除禁言");
            v.addProperty("if_gag", gag);
            return ok(v, v.get("msg").getAsString());
        });
        s.register(SHOT + "ifGagUser", r -> Reply.ok(StubServer.find(t("gags"), "user_id", r.str("user_id")) == null ? 0 : 1));
        s.register(SHOT + "ifFriend", r -> Reply.ok(friend(r) == null ? 0 : 1));
        s.register(SHOT + "addFriend", r -> {
            if (s.userById(r.str("myfriend_id")) == null || s.userById(r.str("user_id")) == null
                    || r.str("user_id").equals(r.str("myfriend_id"))) {
                return Reply.fail("添加失败");
            }
            if (friend(r) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", r.num("user_id"));
                f.addProperty("myfriend_id", r.num("myfriend_id"));
                f.addProperty("add_time", System.currentTimeMillis());
                add("friends", f);
            }
            return ok(1, "添加成功");
        });
        s.register(SHOT + "delFriend", r -> {
            JsonObject f = friend(r);
            if (f != null) {
                t("friends").remove(f);
            }
            return ok(0, "删除成功");
        });
        s.register(SHOT + "myfriendList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : StubServer.paged(rows("friends", f -> str(f, "user_id").equals(r.str("user_id"))), r, "id")) {
                JsonObject v = person(str(f, "myfriend_id"));
                v.add("id", f.get("id"));
                v.add("myfriend_id", f.get("myfriend_id"));
                list.add(v);
            }
            return Reply.ok(list);
        });
        s.register(SHOT + "sendGreetingCards", r -> {
            int card = r.num("card_id");
            if (s.userById(r.str("sender_id")) == null || s.userById(r.str("addressee_id")) == null
                    || blank(r.str("blessing")) || card < 0 || card > 4) {
                return Reply.fail("发送失败");
            }
            JsonObject c = new JsonObject();
            c.addProperty("card_id", card);
            c.addProperty("sender_id", r.num("sender_id"));
            c.addProperty("addressee_id", r.num("addressee_id"));
            c.addProperty("blessing", r.str("blessing"));
            c.addProperty("send_time", now("yyyy-MM-dd HH:mm:ss"));
            add("cards", c);
            return ok("", "发送成功");
        });
        s.register(SHOT + "mySendReceiveList", r -> {
            boolean sent = r.num("type") == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : rows("cards", c -> str(c, sent ? "sender_id" : "addressee_id").equals(r.str("user_id")))) {
                JsonObject v = c.deepCopy();
                v.add("sender_name", person(str(c, "sender_id")).get("name"));
                v.add("addressee_name", person(str(c, "addressee_id")).get("name"));
                v.addProperty("isreceive", !sent);
                list.add(0, v);
            }
            return Reply.ok(list);
        });
    }

    private void registerService() {
        s.register(SERV + "queryCredentials", r -> {
            String kind = r.str("honorType");
            String time = r.str("addTime");
            List<JsonObject> list = rows("honours", h -> is(h, "type", r.str("type")) && is(h, "companyId", r.str("companyId"))
                    && ("-1".equals(kind) || is(h, "honorType", kind)) && (blank(time) || str(h, "add_time").equals(day(time))));
            Collections.reverse(list);
            return Reply.ok(list);
        });
        s.register(SERV + "uploadCredentials", r -> {
            List<String> saved = r.saveFiles("file", "files/honour");
            if (saved.isEmpty() || blank(r.str("companyId"))) {
                return Reply.fail("上传失败");
            }
            JsonObject h = new JsonObject();
            h.addProperty("type", r.str("type") == null ? "0" : r.str("type"));
            h.addProperty("companyId", r.str("companyId"));
            h.addProperty("honorType", r.str("honorType") == null ? "" : r.str("honorType"));
            h.addProperty("depict", r.str("depict"));
            h.addProperty("credentials", saved.get(0));
            h.addProperty("add_time", now("yyyy-MM-dd"));
            h.addProperty("userId", r.num("userId"));
            add("honours", h);
            return ok("", "上传成功");
        });
        registerArchive("stpArchives", "salvee", "add_time");
        registerArchive("cadreArchives", "cadre", "year");
        registerArchive("healthyArchives", "health", "year");
        s.register(SERV + "queryAlbum", r -> {
            String time = r.str("addTime");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : rows("albums", a -> str(a, "displayClassify").equals(r.str("displayClassify"))
                    && is(a, "companyId", r.str("companyId")) && (blank(time) || str(a, "add_time").equals(day(time))))) {
                JsonObject v = a.deepCopy();
                v.addProperty("imgCount", "" + photos(str(a, "id")).size());
                list.add(v);
            }
            return Reply.ok(list);
        });
        s.register(SERV + "createAlbum", r -> {
            List<String> saved = r.saveFiles("file", "files/album");
            if (saved.isEmpty() || blank(r.str("companyId"))) {
                return Reply.fail("创建失败");
            }
            JsonObject a = new JsonObject();
            a.addProperty("displayClassify", r.num("displayClassify"));
            a.addProperty("companyId", r.str("companyId"));
            a.addProperty("cover_photo", saved.get(0));
            a.addProperty("cover_depict", r.str("depict"));
            a.addProperty("add_time", now("yyyy-MM-dd"));
            a.addProperty("userId", r.num("userId"));
            add("albums", a);
            return ok("", "创建成功");
        });
        s.register(SERV + "queryPicture", r -> Reply.ok(photos(r.str("displayId"))));
        s.register(SERV + "uploadPhoto", r -> {
            List<String> saved = r.saveFiles("file", "files/album");
            if (saved.isEmpty() || StubServer.find(t("albums"), "id", r.str("displayId")) == null) {
                return Reply.fail("上传失败");
            }
            JsonObject p = new JsonObject();
            p.addProperty("display_id", r.num("displayId"));
            p.addProperty("photo", saved.get(0));
            p.addProperty("user_id", r.num("userId"));
            p.addProperty("delflag", 0);
            p.addProperty("depict", r.str("depict"));
            add("photos", p);
            return ok("", "上传成功");
        });
    }

    /** An archive list, filtered by company and by the year that the field starts with, paged by id. */
    private void registerArchive(String action, String table, String yearField) {
        s.register(SERV + action, r -> {
            String year = r.str("addTime");
            return Reply.ok(StubServer.paged(rows(table, a -> is(a, "companyId", r.str("companyId"))
                    && (blank(year) || str(a, yearField).startsWith(year))), r, "id"));
        });
    }

    private JsonArray t(String name) {
        return s.table(A, name);
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject add(String table, JsonObject o) {
        o.addProperty("id", s.nextId());
        t(table).add(o);
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.isEmpty();
    }

    /** True when the filter value is unset or equals the field. */
    private static boolean is(JsonObject o, String k, String v) {
        return blank(v) || v.equals(str(o, k));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> m = Reply.ok(data);
        m.put("msg", msg);
        m.put("description", msg);
        return m;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** "yyyy-M…" as "yyyy-MM"; null or anything else gives the current month. */
    private static String month(String text) {
        Matcher m = MONTH.matcher(text == null ? "" : text);
        return m.find() ? text.substring(0, text.indexOf('-')) + String.format("-%02d", Integer.parseInt(m.group(1))) : now("yyyy-MM");
    }

    /** "yyyy-M-d" as "yyyy-MM-dd". */
    private static String day(String text) {
        String[] p = text.split("-");
        return p.length == 3 ? String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2])) : text;
    }

    private JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> found = rows(table, p);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject point(String id, String mapType) {
        return first("points", p -> str(p, "id").equals(id) && str(p, "mapType").equals(mapType));
    }

    /** The party (mapType 3) or league (4) branches of a branch company, as OrgnizationBean. */
    private List<JsonObject> orgs(String mapType, String branch) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("points", p -> str(p, "mapType").equals(mapType) && str(p, "branchId").equals(branch))) {
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("name", p.get("name"));
            out.add(o);
        }
        return out;
    }

    /** Whether the station is the org or lies under it: by its branch company, or by core.json's organisation tree. */
    private boolean under(String station, String org) {
        JsonObject p = point(station, "5");
        if (p != null && str(p, "branchId").equals(org)) {
            return true;
        }
        for (String id = station; !blank(id) && !blank(org); ) {
            if (id.equals(org)) {
                return true;
            }
            JsonObject o = StubServer.find(s.table("core", "orgs"), "id", id);
            id = o == null ? null : str(o, "parentId");
        }
        return false;
    }

    /** Name, position, phone and photo of a person: core.json's user, else the staff row. */
    private JsonObject person(String id) {
        JsonObject u = s.userById(id);
        JsonObject src = u != null ? u : StubServer.find(t("staff"), "id", id);
        JsonObject v = new JsonObject();
        for (String k : new String[]{"name", "position", "phone", "head_portrait"}) {
            v.addProperty(k, src == null ? "" : str(src, k));
        }
        return v;
    }

    private JsonObject staffView(JsonObject staff) {
        JsonObject v = staff.deepCopy();
        for (Map.Entry<String, JsonElement> e : person(str(staff, "id")).entrySet()) {
            v.add(e.getKey(), e.getValue());
        }
        return v;
    }

    private static int count(List<JsonObject> staff, String field) {
        int n = 0;
        for (JsonObject st : staff) {
            n += blank(str(st, field)) ? 0 : 1;
        }
        return n;
    }

    private static List<JsonObject> ofType(List<JsonObject> events, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events) {
            if (e.get("emotion_type").getAsInt() == type) {
                out.add(e);
            }
        }
        return out;
    }

    /** How many items have each of the five emotions, as StationInfo.EmotionBean {emotion, count}. */
    private static JsonArray emotionCounts(List<JsonObject> items, String field) {
        int[] n = new int[5];
        for (JsonObject o : items) {
            n[o.get(field).getAsInt()]++;
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < 5; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("emotion", "" + i);
            c.addProperty("count", "" + n[i]);
            out.add(c);
        }
        return out;
    }

    /** Paging by a string id: the first page for an unknown id, else the page after (direction -1) or before it. */
    private static List<JsonObject> byPosition(List<JsonObject> all, Req r) {
        int size = r.num("page_size") > 0 ? r.num("page_size") : 10;
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            at = str(all.get(i), "id").equals(r.str("id")) ? i : at;
        }
        int from = at < 0 ? 0 : r.num("direction") < 0 ? at + 1 : Math.max(0, at - size);
        int to = at >= 0 && r.num("direction") >= 0 ? at : Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(from, to));
    }

    private Map<String, Object> setStation(Req r, String field, String value) {
        JsonObject p = point(r.str("gas_station_id"), "5");
        if (p == null || blank(value)) {
            return Reply.fail("修改失败");
        }
        p.addProperty(field, value);
        return ok("", "修改成功");
    }

    /** The task row of an org, task type, year and kind (0 oil, 1 non-oil), made with zeros when first asked for. */
    private JsonObject task(String org, int type, String year, int kind) {
        JsonObject task = first("tasks", x -> str(x, "org").equals(org) && x.get("task_type").getAsInt() == type
                && str(x, "year").equals(year) && x.get("kind").getAsInt() == kind);
        if (task != null) {
            return task;
        }
        task = new JsonObject();
        task.addProperty("org", org);
        task.addProperty("task_type", type);
        task.addProperty("year", year);
        task.addProperty("kind", kind);
        task.addProperty("general_task", 0);
        task.add("months", zeros());
        return add("tasks", task);
    }

    private JsonObject costRow(String station, String year, int type) {
        JsonObject row = first("costs", x -> str(x, "gas_station_id").equals(station) && str(x, "year").equals(year)
                && x.get("cost_type").getAsInt() == type);
        if (row != null) {
            return row;
        }
        row = new JsonObject();
        row.addProperty("gas_station_id", station);
        row.addProperty("year", year);
        row.addProperty("cost_type", type);
        row.add("months", zeros());
        return add("costs", row);
    }

    private static JsonArray zeros() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < 12; i++) {
            a.add(0);
        }
        return a;
    }

    /** The 12 month cells of a task or cost row as OilSales/ExpenseBean: {id "<row id>-<month>", month, field}. */
    private static JsonArray months(JsonObject row, String field) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", str(row, "id") + "-" + (i + 1));
            c.addProperty("month", "" + (i + 1));
            c.add(field, row.getAsJsonArray("months").get(i));
            out.add(c);
        }
        return out;
    }

    /** Sets a month of the row to the request's field value; the month comes from the cell id, else from date "yyyy-M". */
    private Map<String, Object> setCell(JsonObject row, Req r, String field) {
        String cell = r.str("id") == null ? "" : r.str("id");
        String date = r.str("date") == null ? "" : r.str("date");
        Matcher m = MONTH.matcher(row != null && cell.startsWith(str(row, "id") + "-") ? cell : date);
        int month = m.find() ? Integer.parseInt(m.group(1)) : 0;
        if (row == null || month < 1 || month > 12 || blank(r.str(field))) {
            return Reply.fail("修改失败");
        }
        row.getAsJsonArray("months").set(month - 1, new JsonPrimitive(Double.parseDouble(r.str(field))));
        return ok(str(row, "id") + "-" + month, "修改成功");
    }

    private List<JsonObject> infos(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : StubServer.paged(rows("infos", i -> str(i, "info_type").equals(r.str("info_type")) && filter.test(i)), r, "id")) {
            JsonObject v = i.deepCopy();
            JsonObject u = person(str(i, "user_id"));
            v.add("name", u.get("name"));
            v.add("head_portrait", u.get("head_portrait"));
            list.add(v);
        }
        return list;
    }

    private List<JsonObject> posts(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : StubServer.paged(rows("posts", filter), r, "add_time")) {
            list.add(postView(p, r.str("user_id", "userId")));
        }
        return list;
    }

    /** The post as ForumBean: author, category name, counts, the viewer's praise and the author's gag. */
    private JsonObject postView(JsonObject p, String viewer) {
        String id = str(p, "id");
        JsonObject author = person(str(p, "user_id"));
        JsonObject category = StubServer.find(t("forums"), "id", str(p, "category_id"));
        if (category == null) {
            category = StubServer.find(t("points"), "id", str(p, "category_id"));
        }
        List<JsonObject> praises = rows("praises", x -> str(x, "message_id").equals(id));
        boolean praised = false;
        for (JsonObject x : praises) {
            praised |= str(x, "user_id").equals(viewer);
        }
        JsonObject v = p.deepCopy();
        v.add("user_nick_name", author.get("name"));
        v.add("user_head_img_uri", author.get("head_portrait"));
        v.addProperty("category_name", category == null ? "" : str(category, "name"));
        v.addProperty("comment_num", rows("comments", c -> str(c, "message_id").equals(id)).size());
        v.addProperty("praise_num", praises.size());
        v.addProperty("praised", praised);
        v.addProperty("if_gag", StubServer.find(t("gags"), "user_id", str(p, "user_id")) != null);
        return v;
    }

    private JsonObject friend(Req r) {
        return first("friends", f -> str(f, "user_id").equals(r.str("user_id")) && str(f, "myfriend_id").equals(r.str("myfriend_id")));
    }

    private List<JsonObject> photos(String album) {
        return rows("photos", p -> str(p, "display_id").equals(album) && p.get("delflag").getAsInt() == 0);
    }
}
