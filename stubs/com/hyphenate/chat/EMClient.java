// Stand-in for the IM SDK's client: signs in on the replacement server's im/* routes (at the app's JAVA_URL), sends
// there, and while logged in polls it every 500 ms for messages and contact events, delivered on the main thread.
// It remembers the logged-in user on the phone until logout, and at init (the app's start) logs them back in.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalnoren.norvodor.entity.base.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EMClient {
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final EMClient INSTANCE = new EMClient();
    private static final Gson GSON = new Gson();

    private final EMOptions options = new EMOptions();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile String currentUser;
    private volatile Thread poller;
    private SharedPreferences saved;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The SDK's start in the app's process: the user who logged in last, and has not logged out, is logged in again. */
    public void init(Context context, EMOptions options) {
        // The options passed in are ignored in this stub, while the IM SDK takes its settings,
        // such as the app key, from them.
        saved = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        String username = saved.getString("username", null);
        if (username == null) {
            return;
        }
        login(username, saved.getString("password", ""), new EMCallBack() {
            @Override
            public void onSuccess() {
                groupManager.loadAllGroups();
                chatManager.loadAllConversations();
            }

            @Override
            public void onError(int code, String error) {
                Log.w("EMClient", "automatic login failed: " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        if (currentUser != null) {
            listener.onConnected();
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            try {
                call("login", "username", username, "password", password);
            } catch (HyphenateException e) {
                // Every failure gives code 202 here, a network error included, while the IM SDK
                // reports other error codes for other causes.
                callback.onError(USER_AUTHENTICATION_FAILED, e.getMessage());
                return;
            }
            startSession(username);
            if (saved != null) {
                saved.edit().putString("username", username).putString("password", password).apply();
            }
            callback.onSuccess();
            for (EMConnectionListener l : connectionListeners) {
                l.onConnected();
            }
        });
    }

    public void logout(boolean unbindToken) {
        // unbindToken is ignored here, while the IM SDK uses it to unbind the device's push token
        // on logout.
        endSession();
        if (saved != null) {
            saved.edit().clear().apply();
        }
    }

    private void endSession() {
        synchronized (this) {
            poller = null;
            currentUser = null;
        }
        chatManager.clear();
        groupManager.clear();
    }

    private synchronized void startSession(String username) {
        chatManager.clear();
        groupManager.clear();
        currentUser = username;
        Thread t = new Thread(() -> poll(username), "im-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private void poll(String username) {
        Thread self = Thread.currentThread();
        while (poller == self) {
            try {
                JsonElement events = call("poll", "username", username);
                if (poller == self) {
                    for (JsonElement e : events.getAsJsonArray()) {
                        deliver(e.getAsJsonObject(), username);
                    }
                }
            } catch (HyphenateException ignored) {
                // the server is unreachable for now: try again on the next round
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void deliver(JsonObject event, String username) {
        String type = event.get("type").getAsString();
        if ("message".equals(type)) {
            chatManager.receive(EMMessage.fromJson(event, username));
        } else {
            contactManager.dispatch(type, event.get("from").getAsString(),
                    event.has("reason") ? event.get("reason").getAsString() : null);
        }
    }

    void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    void inBackground(Runnable r) {
        worker.execute(r);
    }

    /** POSTs the keys and values as JSON to im/route and answers the reply's data; a non-zero code throws. */
    JsonElement call(String route, Object... keysAndValues) throws HyphenateException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        String base = Urls.getInstance().JAVA_URL;
        try (Response response = http.newCall(new Request.Builder()
                .url(base + (base.endsWith("/") ? "" : "/") + "im/" + route)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build()).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (reply.get("code").getAsInt() != 0) {
                throw new HyphenateException(reply.get("msg").getAsString());
            }
            return reply.get("data");
        } catch (IOException | RuntimeException e) {
            throw new HyphenateException(String.valueOf(e));
        }
    }
}
