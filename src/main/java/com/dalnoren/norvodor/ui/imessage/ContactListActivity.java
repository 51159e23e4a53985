/*
 * Shows the IM contact list under a header with two rows, one opening NewFriendsMsgActivity and
 * one opening GroupsActivity, plus an unread invitation badge. onCreate inflates the header and
 * creates the invite-message DAO. It then wires views, title bar, listeners and data in that
 * order, and registers the activity on the app EventBus. Contacts come from DemoHelper's contact
 * list, are sorted by initial letter, and are reloaded whenever the profile manager reports a
 * contact sync. A search box filters the list on every text change. onDestroy removes both
 * listeners and the EventBus registration.
 */
package com.dalnoren.norvodor.ui.imessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.widget.EaseContactList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.event.InvitationMsgEvent;
import com.dalnoren.norvodor.ui.imessage.group.GroupsActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactListActivity extends EaseBaseActivity {

    private static final String TAG = "ContactListActivity";
    private EaseTitleBar easeTitleBar;
    private EaseContactList contactListLayout;
    private EditText query;
    private ImageButton clearSearch;
    private ArrayList contactList;

    private View headerView;
    private  ListView listView;
    private InviteMessgeDao dao;
    private TextView unreadInviteMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate and setContentView so that the window
        // resizes for the keyboard from the first layout pass.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        // The header is inflated with a null parent and attached to the list later in initView.
        // The badge view is looked up here because initView reads it.
        headerView =getLayoutInflater().inflate(R.layout.em_contacts_header,null);
        unreadInviteMessage = (TextView) headerView.findViewById(R.id.unread_invitation_msg_number);
        // dao must exist before initView, which reads the unread invitation count through it.
        dao = new InviteMessgeDao(this);
        initView();
        initTitleBar();
        // The order matters: initListener uses listView, which initView assigns, and initData
        // fills the widget that initView looked up.
        initListener();
        initData();
        registerEventBus();
    }

    private void registerEventBus() {
        // The guard avoids registering the same instance twice, which EventBus rejects with an
        // exception.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    private void initTitleBar() {
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);

        easeTitleBar.setLeftLayoutClickListener(v -> finish());

        easeTitleBar.setRightImageResource(R.drawable.white_add);
        easeTitleBar.setRightLayoutClickListener(v -> startActivity(new Intent(getApplicationContext(), EzAddContactActivity.class)));
    }

    private void initView() {
        easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        contactListLayout = (EaseContactList) findViewById(R.id.contact_list);
        query = (EditText) findViewById(R.id.query);
        clearSearch = (ImageButton) findViewById(R.id.search_clear);
        HeaderItemClickListener clickListener = new HeaderItemClickListener();
        headerView.findViewById(R.id.application_item).setOnClickListener(clickListener);
        headerView.findViewById(R.id.group_item).setOnClickListener(clickListener);
        setUnreadInviteMessage();
        listView = contactListLayout.getListView();
        // With the header added, the header becomes ListView position 0. The item click handler
        // uses getItemAtPosition, which maps positions through the header-aware adapter.
        listView.addHeaderView(headerView);
    }

    private void setUnreadInviteMessage() {
        // The badge is shown only when the count is positive, and counts above 9 are capped. For
        // example, 12 shows "9+" and 4 shows "4". With a count of zero, the badge keeps the
        // visibility the layout gave it.
        if (dao.getUnreadMessagesCount() > 0) {
            unreadInviteMessage.setVisibility(View.VISIBLE);
            Log.d("unread_count", dao.getUnreadMessagesCount() + "");
            if (dao.getUnreadMessagesCount() > 9) {
                unreadInviteMessage.setText("9+");
            } else {
                unreadInviteMessage.setText(dao.getUnreadMessagesCount() + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void changeUnreadInvitationNum(InvitationMsgEvent event) {
        // Any InvitationMsgEvent hides the badge. The event's contents are not read and the count
        // is not fetched again.
        unreadInviteMessage.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        // This changes the shared EMClient options, not just this screen, before the contact
        // listener is attached.
        EMClient.getInstance().getOptions().setUseHttps(true);
        EMClient.getInstance().contactManager().setContactListener(emContactListener);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The item at the touched position is cast to EaseUser, and its username is passed to
            // EzChatActivity as the userId extra.
            EaseUser user = (EaseUser) listView.getItemAtPosition(position);
            startActivity(new Intent(getApplicationContext(), EzChatActivity.class).putExtra("userId",user.getUsername()));
        });

        // Registered here and removed in onDestroy. Every sync completion rebuilds and re-sorts
        // the whole list through initData.
        DemoHelper.getInstance().getUserProfileManager().addSyncContactInfoListener(contactsListener);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is delegated to EaseContactList on each change. The clear button is
                // visible only while the query is non-empty.
                contactListLayout.filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which resets the
                // filter and hides the clear button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returns false so that the touch still reaches the list for scrolling and item
                // clicks; the listener only hides the keyboard first.
                return false;
            }
        });
    }

    private EMContactListener emContactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String username) {
            // Only an addition triggers a server fetch, passed a null callback. Deletion,
            // invitation, agreement and refusal do nothing here.
            DemoHelper.getInstance().asyncFetchContactsFromServer(null);
        }

        @Override
        public void onContactDeleted(String username) {
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onContactAgreed(String username) {
        }

        @Override
        public void onContactRefused(String username) {
        }
    };

    private DemoHelper.DataSyncListener contactsListener = new DemoHelper.DataSyncListener() {
        @Override
        public void onSyncComplete(boolean success) {
            // The list is reloaded whatever the success flag says.
            initData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are inner objects holding a reference to this activity. They are removed
        // here so that no callbacks arrive at a destroyed screen.
        DemoHelper.getInstance().getUserProfileManager().removeSyncContactInfoListener(contactsListener);
        EMClient.getInstance().contactManager().removeContactListener(emContactListener);
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    private void initData() {
        // Sorts the list the helper returns in place, then hands it to the contact list widget.
        contactList = (ArrayList) DemoHelper.getInstance().getContactsList();
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // Contacts with the same initial letter are ordered by nickname. Otherwise "#"
                // sorts after every other letter, and the remaining letters compare as strings.
                // For example, initials A, #, B end up as A, B, #, and two A contacts nicknamed Li
                // and Chen end up as Chen, Li.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNick().compareTo(rhs.getNick());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
        contactListLayout.init(contactList);
    }

    /**
     * 返回
     *
     * @param view
     */
    @Override
    public void back(View view) {
        super.back(view);
    }

    protected class HeaderItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Switching on R.id values relies on them being compile-time constants. That holds in
            // an application module but not in an Android library module.
            switch (v.getId()) {
                case R.id.application_item:
                    startActivity(new Intent(getApplicationContext(),NewFriendsMsgActivity.class));
                    break;
                case R.id.group_item:
                    startActivity(new Intent(getApplicationContext(),GroupsActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

}
