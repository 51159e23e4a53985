/*
 * Fills a list with the groups the Hyphenate group manager already holds, then replaces them with
 * the server's list once a background fetch returns. Tapping a group opens EzChatActivity as a
 * group chat on that group's id.
 */
package com.dalnoren.norvodor.ui.imessage.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.IMConstant;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.imessage.EzChatActivity;

import java.util.List;

/**
 * The groups the user belongs to, as known locally and then as the server lists them; a group
 * opens its group chat.
 */
public class GroupsActivity extends EaseBaseActivity {
    private ArrayAdapter<EMGroup> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("群聊");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(v -> finish());
        adapter = new ArrayAdapter<EMGroup>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getGroupName());
                return view;
            }
        };
        // The locally held groups are shown at once, so the list is not empty while the server is
        // asked.
        adapter.addAll(EMClient.getInstance().groupManager().getAllGroups());
        ListView listView = (ListView) findViewById(R.id.groups_list);
        listView.setAdapter(adapter);
        // Passing CHATTYPE_GROUP is what makes EzChatActivity open a group conversation; the group
        // id takes the place of a user id.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, EzChatActivity.class)
                        .putExtra(IMConstant.EXTRA_USER_ID, adapter.getItem(position).getGroupId())
                        .putExtra(IMConstant.EXTRA_CHAT_TYPE, IMConstant.CHATTYPE_GROUP)));
        // The server call blocks, so it runs on its own thread.
        new Thread(() -> {
            try {
                List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                runOnUiThread(() -> {
                    // Cleared and refilled on the UI thread, so groups that are only known locally
                    // disappear from the list.
                    adapter.clear();
                    adapter.addAll(groups);
                });
            } catch (Exception e) {
                // On failure the local list stays as it is.
                e.printStackTrace();
            }
        }).start();
    }
}
