package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Handlers for the IM client stand-in (com.hyphenate.chat.EMClient); data in data/im.json. All are POSTs to im/<route>
// with a JSON body. IM users are the core users with an account and im.json's accounts (the advice desk). Sign-in is
// a stand-in: a known user name with any password. What reaches a user waits in "events" until their client polls:
// {recipient, type: message|invite|agreed|refused|added, from, ...}. A run plays the other side by POSTing the same routes:
//   login {username, password}; poll {username} -> events; contacts {username} -> user names;
//   invite {from, to, reason}; answer {username, requester, accept}; groups {username} -> [{groupId, groupName, members}];
//   send {msgId, from, to, chatType: Chat|GroupChat, text, time}; messages {username} -> the user's message history.
final class ImHandlers {
    private ImHandlers() {
    }

    static void register(StubServer s) {
        s.register("im/login", r -> known(s, r.str("username")) && r.str("password") != null && !r.str("password").isEmpty()
                ? Reply.ok("") : Reply.fail(202, "用户名或密码错误"));
        s.register("im/poll", r -> {
            JsonArray mine = new JsonArray();
            for (Iterator<JsonElement> it = s.table("im", "events").iterator(); it.hasNext(); ) {
                JsonObject e = it.next().getAsJsonObject();
                if (e.get("recipient").getAsString().equals(r.str("username"))) {
                    mine.add(e);
                    it.remove();
                }
            }
            return Reply.ok(mine);
        });
        s.register("im/contacts", r -> Reply.ok(contacts(s, r.str("username"))));
        s.register("im/invite", r -> {
            String from = r.str("from");
            String to = r.str("to");
            if (!known(s, from)) {
                return Reply.fail(201, "未登录");
            }
            if (!known(s, to) || to.equals(from)) {
                return Reply.fail(204, "用户不存在");
            }
            if (contacts(s, from).contains(to)) {
                return Reply.fail(1, "已经是好友");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("from", from);
            invite.addProperty("to", to);
            invite.addProperty("reason", r.str("reason"));
            s.table("im", "invites").add(invite);
            event(s, to, "invite", from).addProperty("reason", r.str("reason"));
            return Reply.ok("");
        });
        s.register("im/answer", r -> {
            String user = r.str("username");
            String requester = r.str("requester");
            JsonObject invite = null;
            for (JsonObject i : StubServer.where(s.table("im", "invites"), "to", user)) {
                if (i.get("from").getAsString().equals(requester)) {
                    invite = i;
                }
            }
            if (invite == null) {
                return Reply.fail(1, "没有该好友请求");
            }
            s.table("im", "invites").remove(invite);
            if (Boolean.parseBoolean(r.str("accept"))) {
                JsonObject pair = new JsonObject();
                pair.addProperty("a", requester);
                pair.addProperty("b", user);
                s.table("im", "contacts").add(pair);
                event(s, requester, "agreed", user);
                event(s, requester, "added", user);
                event(s, user, "added", requester);
            } else {
                event(s, requester, "refused", user);
            }
            return Reply.ok("");
        });
        s.register("im/groups", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement g : s.table("im", "groups")) {
                if (g.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(r.str("username")))) {
                    mine.add(g.getAsJsonObject());
                }
            }
            return Reply.ok(mine);
        });
        s.register("im/send", r -> {
            JsonObject m = r.body();
            String from = r.str("from");
            List<String> recipients = new ArrayList<>();
            if (!known(s, from)) {
                return Reply.fail(201, "未登录");
            }
            if ("GroupChat".equals(r.str("chatType"))) {
                if (!isMember(s, r.str("to"), from)) {
                    return Reply.fail(600, "不在该群组中");
                }
                for (JsonElement member : StubServer.find(s.table("im", "groups"), "groupId", r.str("to")).getAsJsonArray("members")) {
                    recipients.add(member.getAsString());
                }
                recipients.remove(from);
            } else if (known(s, r.str("to"))) {
                recipients.add(r.str("to"));
            } else {
                return Reply.fail(204, "用户不存在");
            }
            s.table("im", "messages").add(m);
            for (String to : recipients) {
                JsonObject e = m.deepCopy();
                e.addProperty("type", "message");
                e.addProperty("recipient", to);
                s.table("im", "events").add(e);
            }
            return Reply.ok("");
        });
        s.register("im/messages", r -> {
            String user = r.str("username");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table("im", "messages")) {
                JsonObject m = e.getAsJsonObject();
                String to = m.get("to").getAsString();
                if ("GroupChat".equals(m.get("chatType").getAsString()) ? isMember(s, to, user)
                        : user.equals(m.get("from").getAsString()) || user.equals(to)) {
                    mine.add(m);
                }
            }
            return Reply.ok(mine);
        });
    }

    private static boolean known(StubServer s, String username) {
        JsonObject u = s.userByPhone(username);
        return u != null && u.has("pwd") || StubServer.find(s.table("im", "accounts"), "username", username) != null;
    }

    private static boolean isMember(StubServer s, String groupId, String username) {
        JsonObject group = StubServer.find(s.table("im", "groups"), "groupId", groupId);
        return group != null && group.getAsJsonArray("members").contains(new JsonPrimitive(username));
    }

    private static List<String> contacts(StubServer s, String username) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.table("im", "contacts")) {
            JsonObject pair = e.getAsJsonObject();
            if (pair.get("a").getAsString().equals(username)) {
                names.add(pair.get("b").getAsString());
            } else if (pair.get("b").getAsString().equals(username)) {
                names.add(pair.get("a").getAsString());
            }
        }
        return names;
    }

    private static JsonObject event(StubServer s, String recipient, String type, String from) {
        JsonObject e = new JsonObject();
        e.addProperty("recipient", recipient);
        e.addProperty("type", type);
        e.addProperty("from", from);
        s.table("im", "events").add(e);
        return e;
    }
}
