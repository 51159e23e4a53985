// Part of the IM SDK stand-in: the groups the user belongs to, as the replacement server lists them.
package com.hyphenate.chat;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void loadAllGroups() {
        // The IM SDK's loadAllGroups reads groups from its local database; here it fetches them
        // from the server and only logs a failure.
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            Log.w("EMGroupManager", "loading groups failed: " + e.getMessage());
        }
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        List<EMGroup> joined = new ArrayList<>();
        for (JsonElement e : client.call("groups", "username", client.getCurrentUser()).getAsJsonArray()) {
            joined.add(new Gson().fromJson(e, EMGroup.class));
        }
        synchronized (this) {
            groups.clear();
            for (EMGroup g : joined) {
                groups.put(g.getGroupId(), g);
            }
        }
        return joined;
    }

    synchronized void clear() {
        groups.clear();
    }
}
