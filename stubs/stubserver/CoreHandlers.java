package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

// Handlers for app start and accounts: config, splash ad, login, SMS code, register, password reset,
// profile photo, the user directory, the organisation tree and the core generic lists; data in data/core.json.
final class CoreHandlers {
    private static final String P = "norvodor_manage/";
    private static final String USER = P + "partyUserController.do?";
    private static final Random RANDOM = new Random();

    private CoreHandlers() {
    }

    static void register(StubServer s) {
        s.register(P + "sysController.do?getAllUrl", r -> {
            String base = s.baseUrl();
            String host = base.substring(0, base.length() - 1);
            Map<String, String> urls = new LinkedHashMap<>();
            urls.put("phpQuesUrl", base + "files/question.html");
            urls.put("phpOeUrl", base + "files/exam.html");
            urls.put("phpBsUrl", host);
            urls.put("javaIUrl", base);
            urls.put("phpMainUrl", host);
            urls.put("javaDnUrl", base);
            return Reply.ok(urls);
        });
        s.register(P + "meetingAdminController.do?splashScreen", r -> Reply.ok(s.table("core", "ads")));
        s.register(USER + "loginByPhoneAndPwd", r -> {
            JsonObject u = s.userByPhone(r.str("phone"));
            if (u == null || !u.has("pwd") || !u.get("pwd").getAsString().equals(r.str("pwd"))) {
                return Reply.fail(2, "手机号或密码错误");
            }
            u.addProperty("token", UUID.randomUUID().toString());
            return Reply.ok(publicUser(u));
        });
        s.register(USER + "sendSmsCode", r -> {
            String phone = r.str("phone");
            if (s.userByPhone(phone) == null) {
                return Reply.fail(105, "该手机号不在名册中");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.table("core", "sms").remove(StubServer.find(s.table("core", "sms"), "phone", phone));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", code);
            s.table("core", "sms").add(sms);
            // Unlike a real SMS service, nothing is sent to the phone: the code only appears on
            // this server's console, where a tester reads it.
            System.out.println("[stub] SMS to " + phone + ": " + code);
            return Reply.ok("");
        });
        s.register(USER + "registerByPhoneAndPwd", r -> {
            JsonObject u = s.userByPhone(r.str("phone"));
            String error = checkCode(r, u);
            if (error == null && u.has("pwd")) {
                error = "该手机号已注册";
            }
            return error != null ? Reply.fail(2, error) : setPassword(r, u);
        });
        s.register(USER + "updatePwdByPhone", r -> {
            JsonObject u = s.userByPhone(r.str("phone"));
            String error = checkCode(r, u);
            if (error == null && !u.has("pwd")) {
                error = "该手机号尚未注册";
            }
            return error != null ? Reply.fail(2, error) : setPassword(r, u);
        });
        s.register(USER + "updateUserImg", r -> {
            JsonObject u = s.userByPhone(r.str("phone"));
            List<String> saved = r.saveFiles("head_img", "files/head");
            if (u == null || saved.isEmpty()) {
                return Reply.fail("头像上传失败");
            }
            u.addProperty("headPortrait", saved.get(0));
            u.addProperty("head_portrait", saved.get(0));
            Map<String, String> head = new LinkedHashMap<>();
            head.put("head", u.has("qrCode") ? u.get("qrCode").getAsString() : "");
            head.put("headPortrait", saved.get(0));
            return Reply.ok(head);
        });
        s.register(USER + "allUser", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.users()) {
                JsonObject u = e.getAsJsonObject();
                JsonObject im = new JsonObject();
                im.add("name", u.get("name"));
                im.add("phone", u.get("phone"));
                list.add(im);
            }
            return Reply.other(list);
        });
        s.register(USER + "userNotice", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.table("core", "notices")) {
                int to = e.getAsJsonObject().get("userid").getAsInt();
                if (to == 0 || to == r.num("userId", "user_id")) {
                    mine.add(e);
                }
            }
            return Reply.ok(StubServer.paged(mine, r, "time"));
        });
        s.register(P + "partyGroupController.do?orgDataList", r ->
                Reply.ok(StubServer.where(s.table("core", "orgs"), "parentId", r.str("parentdepartid"))));
        s.register(P + "partyGroupController.do?investigation", r -> Reply.ok(StubServer.paged(
                StubServer.where(s.table("core", "questionnaires"), "categoryId", r.str("categoryId")), r, "add_time")));
        s.register(P + "examinationController.do?examList", r ->
                Reply.ok(StubServer.paged(s.table("core", "exams"), r, "examid")));
    }

    /** The error text for a register or reset request whose phone or SMS code is wrong; null if both are right. */
    private static String checkCode(Req r, JsonObject user) {
        if (user == null) {
            return "该手机号不在名册中";
        }
        JsonObject sms = StubServer.find(r.server().table("core", "sms"), "phone", r.str("phone"));
        return sms != null && sms.get("code").getAsString().equals(r.str("smsCode")) ? null : "验证码错误";
    }

    private static Map<String, Object> setPassword(Req r, JsonObject user) {
        user.addProperty("pwd", r.str("pwd"));
        user.remove("token");
        r.server().table("core", "sms").remove(StubServer.find(r.server().table("core", "sms"), "phone", r.str("phone")));
        return Reply.ok("");
    }

    /** The user as the app's User entity reads it, without the password. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("pwd");
        return copy;
    }
}
