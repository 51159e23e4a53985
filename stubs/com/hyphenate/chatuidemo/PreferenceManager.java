// Stand-in for the chat demo's PreferenceManager: the current IM user's name in the app's shared preferences.
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static final String CURRENT_USER_NAME = "current_username";
    private static PreferenceManager instance;
    private final SharedPreferences prefs;

    private PreferenceManager(Context context) {
        prefs = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }

    static synchronized void init(Context context) {
        instance = new PreferenceManager(context);
    }

    /**
     * Null before init in this stub; the chat demo's getInstance throws a RuntimeException
     * instead.
     */
    public static synchronized PreferenceManager getInstance() {
        return instance;
    }

    void setCurrentUserName(String username) {
        prefs.edit().putString(CURRENT_USER_NAME, username).apply();
    }

    public void removeCurrentUserInfo() {
        prefs.edit().remove(CURRENT_USER_NAME).apply();
    }
}
