// Stand-in for EaseUI's EaseContactList: a list of contacts by display name that can be filtered.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseContactList extends FrameLayout {
    private final ListView listView;
    private List<EaseUser> contacts = new ArrayList<>();
    private ArrayAdapter<EaseUser> adapter;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<EaseUser> contactList) {
        contacts = new ArrayList<>(contactList);
        adapter = new ArrayAdapter<EaseUser>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(contacts)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row in this stub shows only the nick as plain text, with no avatar,
                // initial-letter section header or side index bar, unlike EaseUI's contact list.
                view.setText(getItem(position).getNick());
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /** Shows the contacts whose name or user name contains the text. */
    public void filter(CharSequence text) {
        String s = text.toString();
        adapter.clear();
        for (EaseUser u : contacts) {
            if (u.getNick().contains(s) || u.getUsername().contains(s)) {
                adapter.add(u);
            }
        }
    }

    public ListView getListView() {
        return listView;
    }
}
