// Part of the IM SDK stand-in: contact requests and answers through the replacement server, and the contact listeners.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    public void addContact(String username, String reason) throws HyphenateException {
        client.call("invite", "from", client.getCurrentUser(), "to", username, "reason", reason);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        client.call("answer", "username", client.getCurrentUser(), "requester", username, "accept", true);
    }

    public void declineInvitation(String username) throws HyphenateException {
        client.call("answer", "username", client.getCurrentUser(), "requester", username, "accept", false);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        List<String> names = new ArrayList<>();
        for (JsonElement e : client.call("contacts", "username", client.getCurrentUser()).getAsJsonArray()) {
            names.add(e.getAsString());
        }
        return names;
    }

    void dispatch(String type, String from, String reason) {
        client.onMainThread(() -> {
            for (EMContactListener l : listeners) {
                // No event type here reaches onContactDeleted, which the IM SDK calls when a
                // contact removes the user; listeners also run on the main thread here, not on the
                // SDK's own thread.
                switch (type) {
                    case "invite":
                        l.onContactInvited(from, reason);
                        break;
                    case "agreed":
                        l.onContactAgreed(from);
                        break;
                    case "refused":
                        l.onContactRefused(from);
                        break;
                    case "added":
                        l.onContactAdded(from);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
