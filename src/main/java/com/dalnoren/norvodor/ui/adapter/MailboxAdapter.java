package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.MailboxActivity;

import java.util.List;

/**
 * Rows of a mailbox label and its address.
 */
public class MailboxAdapter extends BaseAdapter {
    private final Context context;
    private final List<MailboxActivity.Mailbox> datas;

    public MailboxAdapter(Context context, List<MailboxActivity.Mailbox> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mailbox_adapter, parent, false);
        }
        ((TextView) view.findViewById(R.id.mailbox_name)).setText(datas.get(position).getName());
        ((TextView) view.findViewById(R.id.mailbox_address)).setText(datas.get(position).getAddress());
        return view;
    }
}
