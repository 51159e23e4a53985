// Stand-in for the chat demo's DemoHelper as the app uses it: the contact list (names from the app's IM user
// directory, fetched again when the IM client connects), contact requests kept for the new-friends screen, and a
// notification for a new message.
package com.hyphenate.chatuidemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalnoren.norvodor.entity.IMUser;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DemoHelper {
    private static final int MESSAGE_NOTIFICATION_ID = 341;
    private static final DemoHelper INSTANCE = new DemoHelper();

    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    public static class UserProfileManager {
        private final List<DataSyncListener> listeners = new CopyOnWriteArrayList<>();

        public void addSyncContactInfoListener(DataSyncListener listener) {
            listeners.add(listener);
        }

        public void removeSyncContactInfoListener(DataSyncListener listener) {
            listeners.remove(listener);
        }
    }

    public class Notifier {
        public void onNewMsg(EMMessage message, String name) {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(name)
                    .setContentText(message.getBody().getMessage())
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(MESSAGE_NOTIFICATION_ID, notification);
        }
    }

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final Notifier notifier = new Notifier();
    private final List<EaseUser> contacts = new ArrayList<>();
    private Context context;

    private final EMContactListener contactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String username) {
            asyncFetchContactsFromServer(null);
        }

        @Override
        public void onContactDeleted(String username) {
            asyncFetchContactsFromServer(null);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            InviteMessgeDao dao = new InviteMessgeDao(context);
            dao.saveMessage(new InviteMessage(username, reason));
            dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
        }

        // Answers to the user's own requests are dropped here, while the chat demo saves them as
        // invite messages too.
        @Override
        public void onContactAgreed(String username) {
        }

        @Override
        public void onContactRefused(String username) {
        }
    };

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            asyncFetchContactsFromServer(null);
        }

        @Override
        public void onDisconnected(int error) {
        }
    };

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the chat demo's DemoHelper, this init does not start the IM client, so EMClient.init
     * is called separately.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        PreferenceManager.init(this.context);
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public List<EaseUser> getContactsList() {
        synchronized (contacts) {
            return new ArrayList<>(contacts);
        }
    }

    /** Fetches the contacts from the IM server on a background thread, then tells the sync listeners on the main thread. */
    public void asyncFetchContactsFromServer(EMValueCallBack<List<String>> callback) {
        new Thread(() -> {
            boolean success;
            try {
                List<String> names = EMClient.getInstance().contactManager().getAllContactsFromServer();
                List<EaseUser> users = new ArrayList<>();
                for (String name : names) {
                    List<IMUser> found = DataSupport.where("phone = ?", name).find(IMUser.class);
                    users.add(new EaseUser(name, found.isEmpty() ? name : found.get(0).getName()));
                }
                synchronized (contacts) {
                    contacts.clear();
                    contacts.addAll(users);
                }
                success = true;
                if (callback != null) {
                    callback.onSuccess(names);
                }
            } catch (HyphenateException e) {
                success = false;
                if (callback != null) {
                    callback.onError(1, e.getMessage());
                }
            }
            boolean result = success;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (DataSyncListener l : userProfileManager.listeners) {
                    l.onSyncComplete(result);
                }
            });
        }).start();
    }
}
