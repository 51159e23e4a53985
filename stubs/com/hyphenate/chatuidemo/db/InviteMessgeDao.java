// Stand-in for the chat demo's InviteMessgeDao: the current IM user's contact requests and their unread count, kept
// in the app's shared preferences.
package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.domain.InviteMessage;

import java.util.Iterator;
import java.util.List;

public class InviteMessgeDao {
    private static final String MESSAGES = "messages";
    private static final String UNREAD = "unread";
    private final SharedPreferences prefs;

    public InviteMessgeDao(Context context) {
        // This stub keeps each current user's requests as JSON in shared preferences, whereas the
        // chat demo's dao stores invite messages in its SQLite database.
        prefs = context.getSharedPreferences("invite_messages_" + EMClient.getInstance().getCurrentUser(), Context.MODE_PRIVATE);
    }

    public List<InviteMessage> getMessagesList() {
        return new Gson().fromJson(prefs.getString(MESSAGES, "[]"), new TypeToken<List<InviteMessage>>() {
        }.getType());
    }

    /** Keeps the request, replacing an earlier one from the same user. */
    public void saveMessage(InviteMessage message) {
        List<InviteMessage> messages = withoutFrom(message.getFrom());
        messages.add(message);
        prefs.edit().putString(MESSAGES, new Gson().toJson(messages)).apply();
    }

    public void deleteMessage(String from) {
        prefs.edit().putString(MESSAGES, new Gson().toJson(withoutFrom(from))).apply();
    }

    public int getUnreadMessagesCount() {
        return prefs.getInt(UNREAD, 0);
    }

    public void saveUnreadMessageCount(int count) {
        prefs.edit().putInt(UNREAD, count).apply();
    }

    private List<InviteMessage> withoutFrom(String from) {
        List<InviteMessage> messages = getMessagesList();
        for (Iterator<InviteMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getFrom().equals(from)) {
                it.remove();
            }
        }
        return messages;
    }
}
