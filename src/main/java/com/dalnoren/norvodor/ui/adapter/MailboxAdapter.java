/*
 * Binds each mailbox's name and address into a recycled or newly inflated row.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.MailboxActivity;

import java.util.List;

/**
 * Rows of a mailbox label and its address.
 */
public class MailboxAdapter extends ListBaseAdapter<MailboxActivity.Mailbox> {
    /**
     * The list is shared with the caller, so changes made through addAll or clear show in the
     * caller's list too.
     */
    public MailboxAdapter(Context context, List<MailboxActivity.Mailbox> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row keeps its views, and both texts are overwritten on each bind.
            view = inflater.inflate(R.layout.item_mailbox_adapter, parent, false);
        }
        ((TextView) view.findViewById(R.id.mailbox_name)).setText(datas.get(position).getName());
        ((TextView) view.findViewById(R.id.mailbox_address)).setText(datas.get(position).getAddress());
        return view;
    }
}
