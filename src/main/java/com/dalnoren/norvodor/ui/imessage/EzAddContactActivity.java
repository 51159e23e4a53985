/*
 * Looks up a phone number in the local IMUser table and, on a match, shows the user's name and
 * remembers the number. The send button then asks the Hyphenate contact manager, on a background
 * thread, to add that number as a contact and reports the result in a toast.
 */
package com.dalnoren.norvodor.ui.imessage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.IMUser;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Finds a user of the IM directory by phone number and sends them a contact request.
 */
public class EzAddContactActivity extends EaseBaseActivity {
    private String toAddPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_add_contact);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("添加好友");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(v -> finish());
        EditText phone = (EditText) findViewById(R.id.ez_add_phone);
        View found = findViewById(R.id.ez_add_found);
        TextView name = (TextView) findViewById(R.id.ez_add_name);
        findViewById(R.id.ez_add_search).setOnClickListener(v -> {
            // Exact match on the phone column of the local directory; only the first match's name
            // is shown.
            List<IMUser> users = DataSupport.where("phone = ?", phone.getText().toString()).find(IMUser.class);
            if (users.isEmpty()) {
                // Hides the result panel left over from an earlier successful search, so its send
                // button no longer shows.
                found.setVisibility(View.GONE);
                Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set only when the search finds someone, so the request goes to the number from the
            // last successful search even if the box has been edited since.
            toAddPhone = phone.getText().toString();
            name.setText(users.get(0).getName());
            found.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.ez_add_send).setOnClickListener(v -> addContact());
    }

    private void addContact() {
        // The contact request is a blocking network call, so it runs on its own thread and both
        // toasts are posted back to the UI thread.
        new Thread(() -> {
            try {
                EMClient.getInstance().contactManager().addContact(toAddPhone, "请求加你为好友");
                runOnUiThread(() -> Toast.makeText(this, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "请求添加好友失败:" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
