/*
 * Shows the confirmation screen after a meeting check-in. startActivity puts the room number into
 * the intent, and onCreate binds the views. It then fills in the toolbar, the current user's name
 * and a greeting built from the meeting name and that room number.
 */
package com.dalnoren.norvodor.ui.meeting.meetingregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.global.Constants;

public class MeetingRegisterActivity extends BaseActivity {

    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.reg_description)
    TextView regDescription;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    /**
     * The extra key "roomNumber" must match the key that initDate reads.
     */
    public static void startActivity(Context mContext, String roomNumber) {
        Intent intent = new Intent(mContext, MeetingRegisterActivity.class);
        intent.putExtra("roomNumber", roomNumber);
        mContext.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_register);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        mtoolbar.setTitle("报到成功");
        setToolbar(mtoolbar);
        userName.setText(User.getInstance().name);
        String tMp= "欢迎您参加\n%s\n您的房间号为：%s";
        // The first %s takes Constants.mtName and the second takes the room number. If the extra
        // is absent, getStringExtra returns null and the text shows "null".
        regDescription.setText(String.format(tMp,Constants.mtName,getIntent().getStringExtra("roomNumber")));
    }
}
