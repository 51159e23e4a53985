/*
 * Screen that only inflates the meeting data layout and holds no logic beyond standard activity
 * creation.
 */
package com.dalnoren.norvodor.ui.meeting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalnoren.norvodor.R;

public class MeetingDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_data);
    }
}
