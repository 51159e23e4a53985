package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Handlers for news (lists, detail, comments, likes, favourites), the e-paper files, party media
// accounts and party management (branches, members, fees, WeChat prepay); data in data/newsparty.json.
final class NewsPartyHandlers {
    private static final String A = "newsparty";
    private static final String INFO = "norvodor_manage/informationController.do?";
    private static final String GROUP = "norvodor_manage/partyGroupController.do?";
    private static final String PAY = "norvodor_manage/weixinPayController.do?";
    private static final String PAPER = "images/paper/apphtml/phone/";

    private NewsPartyHandlers() {
    }

    static void register(StubServer s) {
        registerNews(s);
        registerPaper(s);
        registerParty(s);
    }

    private static void registerNews(StubServer s) {
        s.register(INFO + "newsOne", r -> newsPage(s, r, n -> n.get("is_prior_show").getAsInt() == r.num("is_prior_show")));
        s.register(INFO + "newsTwo", r -> newsPage(s, r, n -> n.get("is_hot").getAsInt() == r.num("is_hot")));
        s.register(INFO + "newsThree", r -> newsPage(s, r, n -> {
            String org = r.str("org_code");
            String meeting = r.str("meeting_id");
            return n.getAsJsonArray("category_ids").contains(new JsonPrimitive(r.num("category_id")))
                    && (org == null || org.isEmpty() || n.get("org_code").getAsString().startsWith(org))
                    && (meeting == null || !n.has("meeting_id") || n.get("meeting_id").getAsString().equals(meeting));
        }));
        s.register(INFO + "news_info", r -> {
            JsonObject n = StubServer.find(s.table(A, "news"), "id", r.str("ids"));
            if (n == null) {
                return Reply.fail("新闻不存在");
            }
            n.addProperty("read_num", n.get("read_num").getAsInt() + 1);
            List<JsonObject> one = new ArrayList<>();
            one.add(newsView(s, n, r.str("user_id", "userId"), 0));
            return Reply.page(one);
        });
        s.register(INFO + "comment_count", r -> count(StubServer.where(s.table(A, "comments"), "news_id", r.str("target_id")).size()));
        s.register(INFO + "praised_count", r -> count(StubServer.where(s.table(A, "praises"), "target_id", r.str("target_id")).size()));
        s.register(INFO + "commentReplyList", r -> {
            List<JsonObject> list = new ArrayList<>();
            JsonArray comments = s.table(A, "comments");
            for (JsonObject c : StubServer.paged(StubServer.where(comments, "news_id", r.str("target_id")), r, "add_time")) {
                JsonObject v = new JsonObject();
                v.add("id", c.get("id"));
                v.add("news_id", c.get("news_id"));
                v.add("user", userView(s, c.get("user_id").getAsString()));
                JsonObject parent = StubServer.find(comments, "id", c.get("parent_id").getAsString());
                if (parent != null) {
                    JsonObject p = new JsonObject();
                    p.add("user", userView(s, parent.get("user_id").getAsString()));
                    v.add("parent", p);
                }
                v.add("add_time", c.get("add_time"));
                v.add("content", c.get("content"));
                list.add(v);
            }
            return Reply.page(list);
        });
        s.register(INFO + "praiseList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : StubServer.paged(StubServer.where(s.table(A, "praises"), "target_id", r.str("target_id")), r, "add_time")) {
                JsonObject v = new JsonObject();
                v.addProperty("target_type", 1);
                v.add("target_id", p.get("target_id"));
                v.add("add_time", p.get("add_time"));
                v.add("user", userView(s, p.get("user_id").getAsString()));
                list.add(v);
            }
            return Reply.page(list);
        });
        s.register(INFO + "praise", r -> toggle(s, r, "praises", true));
        s.register(INFO + "deletePraise", r -> toggle(s, r, "praises", false));
        s.register(INFO + "collection", r -> toggle(s, r, "collections", true));
        s.register(INFO + "deletecollection", r -> toggle(s, r, "collections", false));
        s.register(INFO + "commentReply", r -> {
            JsonObject user = s.userById(r.str("userId", "user_id"));
            String newsId = r.str("target_id");
            String parentId = "0";
            if (r.num("target_type") == 2) {
                JsonObject parent = StubServer.find(s.table(A, "comments"), "id", r.str("target_id"));
                if (parent == null) {
                    return Reply.fail("评论不存在");
                }
                newsId = parent.get("news_id").getAsString();
                parentId = r.str("target_id");
            }
            String content = r.str("content");
            if (user == null || StubServer.find(s.table(A, "news"), "id", newsId) == null || content == null || content.trim().isEmpty()) {
                return Reply.fail("评论失败");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("news_id", Integer.parseInt(newsId));
            c.addProperty("user_id", user.get("id").getAsInt());
            c.addProperty("parent_id", Integer.parseInt(parentId));
            c.addProperty("add_time", System.currentTimeMillis());
            c.addProperty("content", content);
            s.table(A, "comments").add(c);
            return Reply.ok(CoreHandlers.publicUser(user));
        });
        s.register("norvodor_manage/partyMediaController.do?list", r -> {
            JsonArray all = s.table(A, "wemedia");
            long size = r.num("pageSize") > 0 ? r.num("pageSize") : all.size();
            long from = r.num("pageNum") * size;
            List<JsonElement> list = new ArrayList<>();
            for (long i = from; i < all.size() && i < from + size; i++) {
                list.add(absolute(s, all.get((int) i).getAsJsonObject(), "weburl", "icon"));
            }
            return Reply.ok(list);
        });
    }

    /** A copy whose given fields, paths on this server, are made full URLs (the app loads them as they are). */
    private static JsonObject absolute(StubServer s, JsonObject o, String... fields) {
        JsonObject v = o.deepCopy();
        for (String f : fields) {
            v.addProperty(f, s.baseUrl() + o.get(f).getAsString());
        }
        return v;
    }

    private interface NewsFilter {
        boolean test(JsonObject news);
    }

    private static Map<String, Object> newsPage(StubServer s, Req r, NewsFilter filter) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : s.table(A, "news")) {
            if (filter.test(e.getAsJsonObject())) {
                hits.add(e);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        JsonObject user = r.user();
        for (JsonObject n : StubServer.paged(hits, r, "add_time")) {
            list.add(newsView(s, n, user == null ? null : user.get("id").getAsString(), r.num("category_id")));
        }
        return Reply.page(list);
    }

    /** The news as the app's News entity reads it, with counts and this user's like and favourite. */
    private static JsonObject newsView(StubServer s, JsonObject n, String userId, int categoryId) {
        JsonObject v = n.deepCopy();
        String id = n.get("id").getAsString();
        int cat = categoryId != 0 ? categoryId : n.getAsJsonArray("category_ids").get(0).getAsInt();
        JsonObject category = StubServer.find(s.table(A, "categories"), "id", String.valueOf(cat));
        v.remove("category_ids");
        v.addProperty("category", category == null ? "" : category.get("name").getAsString());
        v.addProperty("comment_num", StubServer.where(s.table(A, "comments"), "news_id", id).size());
        v.addProperty("praise_num", StubServer.where(s.table(A, "praises"), "target_id", id).size());
        v.addProperty("praised", mark(s, "praises", id, userId) != null);
        v.addProperty("collected", mark(s, "collections", id, userId) != null);
        return v;
    }

    private static JsonObject mark(StubServer s, String table, String newsId, String userId) {
        for (JsonObject m : StubServer.where(s.table(A, table), "target_id", newsId)) {
            if (m.get("user_id").getAsString().equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /** Adds or removes this user's like or favourite of a news item. */
    private static Map<String, Object> toggle(StubServer s, Req r, String table, boolean add) {
        JsonObject user = s.userById(r.str("user_id", "userId"));
        String newsId = r.str("target_id");
        if (user == null || StubServer.find(s.table(A, "news"), "id", newsId) == null) {
            return Reply.fail("操作失败");
        }
        JsonObject mark = mark(s, table, newsId, user.get("id").getAsString());
        if (add == (mark != null)) {
            return Reply.fail(add ? "已经操作过了" : "尚未操作");
        }
        if (add) {
            mark = new JsonObject();
            mark.addProperty("target_id", Integer.parseInt(newsId));
            mark.add("user_id", user.get("id"));
            mark.addProperty("add_time", System.currentTimeMillis());
            s.table(A, table).add(mark);
        } else {
            s.table(A, table).remove(mark);
        }
        return Reply.ok(CoreHandlers.publicUser(user));
    }

    private static Map<String, Object> count(int n) {
        Map<String, String> count = new LinkedHashMap<>();
        count.put("count", String.valueOf(n));
        return Reply.ok(count);
    }

    private static JsonObject userView(StubServer s, String id) {
        JsonObject u = s.userById(id);
        JsonObject v = new JsonObject();
        if (u != null) {
            for (String k : new String[]{"id", "name", "phone", "headPortrait", "head_portrait"}) {
                v.add(k, u.get(k));
            }
        }
        return v;
    }

    private static void registerPaper(StubServer s) {
        for (JsonElement e : s.table(A, "editions")) {
            JsonObject ed = e.getAsJsonObject();
            for (JsonElement p : ed.getAsJsonArray("pages")) {
                for (JsonElement a : p.getAsJsonObject().getAsJsonArray("articles")) {
                    JsonObject art = a.getAsJsonObject();
                    s.putFile(dir(ed) + "html/" + art.get("id").getAsString() + ".html",
                            ("<html><body><h3>" + art.get("title").getAsString() + "</h3>" + art.get("content").getAsString()
                                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        s.register(PAPER + "paperType.json", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table(A, "papers")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                List<JsonObject> eds = editions(s, p.get("ptype").getAsString());
                if (!eds.isEmpty()) {
                    JsonObject latest = eds.get(eds.size() - 1);
                    p.add("datatime", latest.get("date"));
                    p.add("period", latest.get("issue"));
                    p.addProperty("cover", s.baseUrl() + dir(latest) + "images/p1.png");
                    p.addProperty("picpath", s.baseUrl() + dir(latest) + "images/");
                }
                data.add(p);
            }
            JsonObject root = new JsonObject();
            root.addProperty("totalNumber", String.valueOf(data.size()));
            root.add("data", data);
            return wrap(root);
        });
        s.register(PAPER + "{ptype}/calendar/calendar.json", r -> {
            JsonArray issues = new JsonArray();
            for (JsonObject ed : editions(s, r.path("ptype"))) {
                JsonObject i = new JsonObject();
                i.add("id", ed.get("date"));
                i.add("issue", ed.get("date"));
                i.addProperty("cover", s.baseUrl() + dir(ed) + "images/p1.png");
                i.addProperty("size", String.valueOf(ed.getAsJsonArray("pages").size()));
                i.addProperty("zip", "");
                issues.add(i);
            }
            JsonObject root = new JsonObject();
            root.addProperty("issueNumber", String.valueOf(issues.size()));
            root.add("issueData", issues);
            return wrap(root);
        });
        s.register(PAPER + "{ptype}/{date}/json/data.json", r -> {
            JsonObject ed = edition(s, r);
            if (ed == null) {
                return Reply.fail("该日期没有报纸");
            }
            String base = s.baseUrl() + dir(ed);
            JsonArray pages = new JsonArray();
            int articles = 0;
            for (JsonElement e : ed.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject page = new JsonObject();
                page.add("version1", p.get("version1"));
                page.add("version2", p.get("version2"));
                page.add("page", p.get("page"));
                page.addProperty("thumbnail", base + "images/p" + p.get("page").getAsString() + ".png");
                JsonArray list = new JsonArray();
                for (JsonElement a : p.getAsJsonArray("articles")) {
                    JsonObject art = a.getAsJsonObject().deepCopy();
                    art.remove("content");
                    list.add(art);
                }
                articles += list.size();
                page.addProperty("articleNumber", String.valueOf(list.size()));
                page.add("articleData", list);
                pages.add(page);
            }
            JsonObject index = new JsonObject();
            index.addProperty("index", "1");
            index.addProperty("pageNumber", String.valueOf(pages.size()));
            index.add("pageData", pages);
            JsonArray indexData = new JsonArray();
            indexData.add(index);
            JsonObject root = new JsonObject();
            root.addProperty("id", ed.get("ptype").getAsString() + ed.get("date").getAsString());
            root.add("issue", ed.get("issue"));
            root.addProperty("pageNumber", String.valueOf(pages.size()));
            root.addProperty("pageDir", base + "json/page/");
            root.addProperty("htmlDir", base + "html/");
            root.addProperty("picDir", base + "images/");
            root.addProperty("indexNumber", "1");
            root.addProperty("thumbnailDir", base + "images/");
            root.addProperty("articleNumber", String.valueOf(articles));
            root.addProperty("articleDir", base + "json/article/");
            root.add("indexData", indexData);
            return wrap(root);
        });
        s.register(PAPER + "{ptype}/{date}/json/page/{pageCode}", r -> {
            JsonObject ed = edition(s, r);
            String page = r.path("pageCode").replaceAll("\\D", "");
            JsonObject p = ed == null ? null : StubServer.find(ed.getAsJsonArray("pages"), "page", page);
            if (p == null) {
                return Reply.fail("没有该版面");
            }
            String base = s.baseUrl() + dir(ed);
            JsonObject root = new JsonObject();
            root.addProperty("articleDir", base + "json/article/");
            root.addProperty("hotspotNumber", String.valueOf(p.getAsJsonArray("hotspots").size()));
            root.addProperty("picturePhoneUrl", base + "images/p" + page + ".png");
            root.add("hotspotData", p.get("hotspots"));
            return wrap(root);
        });
    }

    private static JsonObject wrap(JsonObject root) {
        JsonObject o = new JsonObject();
        o.add("root", root);
        return o;
    }

    private static String dir(JsonObject edition) {
        return PAPER + edition.get("ptype").getAsString() + "/" + edition.get("date").getAsString() + "/";
    }

    /** The editions of a paper, oldest first. */
    private static List<JsonObject> editions(StubServer s, String ptype) {
        List<JsonObject> eds = StubServer.where(s.table(A, "editions"), "ptype", ptype);
        eds.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        return eds;
    }

    private static JsonObject edition(StubServer s, Req r) {
        for (JsonObject ed : editions(s, r.path("ptype"))) {
            if (ed.get("date").getAsString().equals(r.path("date"))) {
                return ed;
            }
        }
        return null;
    }

    private static void registerParty(StubServer s) {
        s.register(GROUP + "partyOrgCompany", r -> Reply.ok(StubServer.where(s.table(A, "partyCompanies"), "provinceId", r.str("provinceId"))));
        s.register(GROUP + "partyOrgDepartment", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : StubServer.where(s.table(A, "branches"), "companyId", r.str("companyId"))) {
                JsonObject v = new JsonObject();
                v.addProperty("companyId", b.get("id").getAsInt());
                v.add("companyName", b.get("orgName"));
                list.add(v);
            }
            return Reply.ok(list);
        });
        s.register(GROUP + "partyBranch", r -> {
            List<JsonObject> branches = StubServer.where(s.table(A, "branches"), "companyId", r.str("companyId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : branches) {
                JsonObject v = absolute(s, b, "orgQrDode");
                v.addProperty("count", StubServer.where(s.table(A, "members"), "department", b.get("id").getAsString()).size());
                v.addProperty("all_party_org", branches.size());
                list.add(v);
            }
            return Reply.ok(list);
        });
        s.register(GROUP + "partyMember", r -> Reply.ok(StubServer.where(s.table(A, "members"), "department", r.str("department"))));
        s.register(GROUP + "partyStandard", r -> Reply.ok(s.table(A, "standards")));
        s.register(GROUP + "timeQueryPartyMember", r -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject member = StubServer.find(s.table(A, "members"), "user_id", r.str("userId", "user_id"));
            if (member != null) {
                list.add(bill(s, member, month(r.str("payerTime"))));
            }
            return Reply.ok(list);
        });
        s.register(GROUP + "membershipStatistics", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject member : StubServer.where(s.table(A, "members"), "department", r.str("partyOrgId"))) {
                list.add(bill(s, member, month(r.str("payerTime"))));
            }
            return Reply.ok(list);
        });
        s.register(GROUP + "membershipFee", r -> {
            JsonObject fee = StubServer.find(s.table(A, "fees"), "id", r.str("id"));
            JsonObject member = StubServer.find(s.table(A, "members"), "user_id", r.str("userId", "user_id"));
            if (fee == null && member != null) {
                fee = bill(s, member, month(null));
            }
            if (fee == null) {
                return Reply.fail("没有该党员");
            }
            fee.addProperty("wages", r.num("wages"));
            fee.addProperty("money", r.str("money"));
            fee.addProperty("all_day", r.str("all_day"));
            return Reply.ok("");
        });
        s.register(PAY + "topay", r -> {
            JsonObject fee = StubServer.find(s.table(A, "fees"), "id", r.str("order_id"));
            if (fee == null) {
                return Reply.fail("订单不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("partnerid", "1900000109");
            // Unlike a real WeChat Pay app order, whose prepay id is issued by WeChat and whose
            // sign is computed from the other fields with the merchant key, this stub makes up the
            // prepay id, uses a fixed partner id and fills the sign with a random string that is
            // not a signature over these fields.
            order.addProperty("prepayid", "wx" + s.nextId());
            order.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("package", "Sign=WXPay");
            order.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            order.add("order_id", fee.get("id"));
            s.table(A, "orders").add(order);
            return order;
        });
        s.register(PAY + "queryPayType", r -> {
            JsonObject fee = StubServer.find(s.table(A, "fees"), "id", r.str("order_id"));
            return fee != null && "1".equals(fee.get("type").getAsString()) ? Reply.ok("") : Reply.fail("未支付");
        });
    }

    /** "yyyy-M" or "yyyy-MM" as "yyyy-MM"; null gives the current month. */
    private static String month(String text) {
        if (text == null || !text.matches("\\d{4}-\\d{1,2}")) {
            Calendar c = Calendar.getInstance();
            return String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        }
        String[] p = text.split("-");
        return String.format("%s-%02d", p[0], Integer.parseInt(p[1]));
    }

    /** The member's fee record of the month, made from the wage standard when the month is first asked for. */
    private static JsonObject bill(StubServer s, JsonObject member, String month) {
        for (JsonObject fee : StubServer.where(s.table(A, "fees"), "user_id", member.get("user_id").getAsString())) {
            if (fee.get("payerTime").getAsString().equals(month)) {
                return fee;
            }
        }
        int wages = member.get("wages").getAsInt();
        double rate = 0;
        for (JsonElement e : s.table(A, "standards")) {
            JsonObject st = e.getAsJsonObject();
            if (wages >= st.get("minWages").getAsInt() && wages < st.get("maxWages").getAsInt()) {
                rate = st.get("partyDues").getAsDouble();
            }
        }
        JsonObject fee = new JsonObject();
        fee.addProperty("id", s.nextId());
        fee.add("user_id", member.get("user_id"));
        fee.add("user_name", member.get("NAME"));
        fee.addProperty("wages", wages);
        fee.addProperty("money", String.format("%.2f", wages * rate));
        fee.addProperty("all_day", "");
        fee.addProperty("cost_date", month);
        fee.addProperty("payerTime", month);
        fee.addProperty("type", "0");
        s.table(A, "fees").add(fee);
        return fee;
    }
}
