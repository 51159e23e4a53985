/*
 * Opens the Hyphenate conversation for the user or group id in the intent, lists its stored
 * messages in a plain text list, and appends messages as they are sent or received. Outgoing
 * messages are added to the list directly after sending; incoming ones come through a message
 * listener registered in onCreate and removed in onDestroy, which keeps only those belonging to
 * this conversation. Names come from the local IMUser table through getName, which
 * NewFriendsMsgActivity also uses.
 */
package com.dalnoren.norvodor.ui.imessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.IMConstant;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.IMUser;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one or group chat: the conversation so far, a box to send text, and the other side's
 * messages as they arrive. chatType 4 and 5 are the policy and psychology advice chats, one-to-one
 * with the advice account named by the caller.
 */
public class EzChatActivity extends EaseBaseActivity {
    private String toChatUsername;
    private boolean isGroup;
    private ArrayAdapter<EMMessage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_chat);
        // Either a user's phone number or a group id, depending on the chat type; it is both the
        // conversation key and the message recipient.
        toChatUsername = getIntent().getStringExtra(IMConstant.EXTRA_USER_ID);
        int chatType = getIntent().getIntExtra(IMConstant.EXTRA_CHAT_TYPE, IMConstant.CHATTYPE_SINGLE);
        // Only CHATTYPE_GROUP makes a group chat; every other type, including 4 and 5, uses a
        // one-to-one conversation.
        isGroup = chatType == IMConstant.CHATTYPE_GROUP;
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(v -> finish());
        titleBar.setTitle(getChatTitle(chatType));

        // The last argument asks Hyphenate to create the conversation when none exists yet, so a
        // first chat starts with an empty list.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        // Copied into a new ArrayList so the adapter's add() appends to a list of its own rather
        // than the conversation's.
        List<EMMessage> messages = new ArrayList<>(conversation.getAllMessages());
        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                boolean sent = message.direct() == EMMessage.Direct.SEND;
                // Expects every message in the conversation to carry a text body; any other body
                // type fails this cast.
                String text = ((EMTextMessageBody) message.getBody()).getMessage();
                view.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
                // Sent lines are right-aligned and shown bare; received ones are left-aligned and
                // prefixed with the sender's name, e.g. "<name>: hello".
                view.setText(sent ? text : getName(message.getFrom()) + ": " + text);
                return view;
            }
        };
        ((ListView) findViewById(R.id.ez_chat_list)).setAdapter(adapter);

        EditText input = (EditText) findViewById(R.id.ez_chat_input);
        findViewById(R.id.ez_chat_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Empty input sends nothing and leaves the box as it is.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
            // Messages are created as single chats, so a group message must be switched to group
            // chat before sending.
            if (isGroup) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            EMClient.getInstance().chatManager().sendMessage(message);
            // The listener reports only received messages, so a sent one is added to the list
            // here.
            adapter.add(message);
            input.setText("");
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private String getChatTitle(int chatType) {
        // The advice types are checked before isGroup, so their fixed titles win over any name
        // lookup.
        if (chatType == 4) {
            return "政策咨询";
        } else if (chatType == 5) {
            return "心理咨询";
        } else if (isGroup) {
            // Uses the locally known group with this id for the group name.
            return EMClient.getInstance().groupManager().getGroup(toChatUsername).getGroupName();
        }
        return getName(toChatUsername);
    }

    /**
     * The name of an IM user from the directory that LoadUserService keeps, or the phone number when
     * the directory does not hold it.
     */
    static String getName(String phone) {
        List<IMUser> users = DataSupport.where("phone = ?", phone).find(IMUser.class);
        // Falls back to the phone number itself, e.g. an unknown sender is shown by their number.
        return users.isEmpty() ? phone : users.get(0).getName();
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // A group message is addressed to the group, so its "to" must match; a single-chat
                // message must come from the chat partner. Messages from other conversations are
                // ignored.
                if (toChatUsername.equals(isGroup ? message.getTo() : message.getFrom())) {
                    // The callback may arrive off the UI thread, and the adapter may only be
                    // changed on it.
                    runOnUiThread(() -> adapter.add(message));
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onDestroy() {
        // Removed before the activity goes, so the chat manager stops calling into it.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }
}
