package com.dalnoren.norvodor.ui.im;

import android.content.Context;
import android.content.Intent;

import com.dalnoren.norvodor.ui.imessage.ContactListActivity;

/**
 * The meeting's chat entry: the IM contacts, with new-friend requests and groups in the header.
 */
public class MeetingIMActivity extends ContactListActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeetingIMActivity.class);
        context.startActivity(intent);
    }
}
