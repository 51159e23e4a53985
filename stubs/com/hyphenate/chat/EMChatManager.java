// Part of the IM SDK stand-in: conversations, sending, and the message listeners.
package com.hyphenate.chat;

import android.util.Log;

import com.google.gson.JsonElement;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * A failed send is only logged in this stub, while the IM SDK reports the outcome through the
     * message's status callback.
     */
    public void sendMessage(EMMessage message) {
        store(message);
        client.inBackground(() -> {
            try {
                client.call("send", message.toFields());
            } catch (HyphenateException e) {
                Log.w("EMChatManager", "send failed: " + e.getMessage());
            }
        });
    }

    /** Loads the user's conversations from the server's message history. */
    public void loadAllConversations() {
        try {
            for (JsonElement e : client.call("messages", "username", client.getCurrentUser()).getAsJsonArray()) {
                store(EMMessage.fromJson(e.getAsJsonObject(), client.getCurrentUser()));
            }
        } catch (HyphenateException e) {
            Log.w("EMChatManager", "loading conversations failed: " + e.getMessage());
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void receive(EMMessage message) {
        store(message);
        // Listeners run on the main thread here, while the IM SDK calls them on its own background
        // thread.
        client.onMainThread(() -> {
            for (EMMessageListener l : listeners) {
                l.onMessageReceived(Collections.singletonList(message));
            }
        });
    }

    synchronized void clear() {
        conversations.clear();
    }

    private void store(EMMessage message) {
        getConversation(message.getUserName(), message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true).add(message);
    }
}
