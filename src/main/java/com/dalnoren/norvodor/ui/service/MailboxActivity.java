/*
 * Shows a fixed list of eight named mailboxes in a ListView, each a name label with either an
 * address or placeholder text. initView builds the Mailbox list and hands it to MailboxAdapter
 * together with the application context, and nothing reloads or changes the list afterwards. The
 * class is marked deprecated.
 */
package com.dalnoren.norvodor.ui.service;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.adapter.MailboxAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MailboxActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    List<Mailbox> mailbox;
    @BindView(R.id.lv_mailbox)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        mtoolbar.setTitle("党群信箱");
        setToolbar(mtoolbar);

        // The order of the adds here is the order passed to the adapter. The last two entries have
        // "暂无" as their address text instead of an address.
        mailbox = new ArrayList<>();
        mailbox.add(new Mailbox("书记信箱：","mailbox1@mail.example"));
        mailbox.add(new Mailbox("信访举报信箱：","mailbox2@mail.example"));
        mailbox.add(new Mailbox("党群工作处：","mailbox3@mail.example"));
        mailbox.add(new Mailbox("党委组织部：","mailbox4@mail.example"));
        mailbox.add(new Mailbox("党委办公室：","mailbox5@mail.example"));
        mailbox.add(new Mailbox("纪委办公室：","mailbox6@mail.example"));
        mailbox.add(new Mailbox("工会：","暂无"));
        mailbox.add(new Mailbox("团委信箱：","暂无"));
        listView.setAdapter(new MailboxAdapter(getApplicationContext(),mailbox));
    }

    /**
     * A non-static inner class, so each Mailbox keeps a reference to the enclosing activity. Its
     * fields are package-visible in addition to being exposed through getters and setters.
     */
    public class Mailbox {
        public Mailbox(String name, String address) {
            this.name = name;
            this.address = address;
        }

        String name;
        String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
