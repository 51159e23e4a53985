/*
 * Loads the stored invitations from InviteMessgeDao into a list whose rows show the sender's name
 * and reason with agree and refuse buttons. Opening the screen zeroes the unread count and posts
 * an InvitationMsgEvent on the app's event bus. An answer is sent to Hyphenate on a background
 * thread, and only on success is the invitation deleted from the dao, removed from the list and,
 * when accepted, followed by a contact refresh.
 */
package com.dalnoren.norvodor.ui.imessage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.event.InvitationMsgEvent;

import java.util.ArrayList;

/**
 * The contact requests received. Opening it marks them read, which clears the badge on the
 * contact list; accepting or refusing one answers it and takes it off the list.
 */
public class NewFriendsMsgActivity extends EaseBaseActivity {
    private InviteMessgeDao dao;
    private ArrayAdapter<InviteMessage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("新的朋友");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(v -> finish());
        dao = new InviteMessgeDao(this);
        // The row layout's new_friends_name view is the text the ArrayAdapter fills; the dao's
        // messages are copied so adapter.remove() changes only this list.
        adapter = new ArrayAdapter<InviteMessage>(this, R.layout.item_new_friends_msg, R.id.new_friends_name, new ArrayList<>(dao.getMessagesList())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                InviteMessage msg = getItem(position);
                ((TextView) view.findViewById(R.id.new_friends_name)).setText(EzChatActivity.getName(msg.getFrom()) + "\n" + msg.getReason());
                // Rebound on every call, because a recycled row would otherwise still answer for
                // the invitation it showed before.
                view.findViewById(R.id.new_friends_agree).setOnClickListener(v -> answer(msg, true));
                view.findViewById(R.id.new_friends_refuse).setOnClickListener(v -> answer(msg, false));
                return view;
            }
        };
        ((ListView) findViewById(R.id.new_friends_list)).setAdapter(adapter);
        // Must come before the event is posted, so listeners that reread the count see zero.
        dao.saveUnreadMessageCount(0);
        BaseApplication.getInstance().getEventBus().post(new InvitationMsgEvent());
    }

    /**
     * The accept or decline call is a blocking network call, so it runs on its own thread; local
     * state changes wait for it to succeed.
     */
    private void answer(InviteMessage msg, boolean accept) {
        new Thread(() -> {
            try {
                if (accept) {
                    EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                } else {
                    EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                }
                runOnUiThread(() -> {
                    // Deleted by sender, so every stored invitation from that user goes from the
                    // dao.
                    dao.deleteMessage(msg.getFrom());
                    adapter.remove(msg);
                    if (accept) {
                        // Fetches the contact list from the server so that the newly accepted
                        // contact shows up.
                        DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                    }
                    Toast.makeText(this, accept ? "已同意" : "已拒绝", Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                // On failure the invitation stays in both the list and the dao, so it can be
                // answered again.
                runOnUiThread(() -> Toast.makeText(this, "操作失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
