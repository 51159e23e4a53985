/*
 * Sets up the meeting-management screen: binds a toolbar and a grid from the layout and installs
 * the titled toolbar.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;

/**
 * Meeting management: a toolbar over the mag_grid grid. Nothing in the app starts it.
 */
public class MeetingManageActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.mag_grid)
    GridView magGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_manage);
        // Binding must come after setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        mToolbar.setTitle("会议管理");
        // The title is set before the toolbar is installed.
        setToolbar(mToolbar);
    }
}
