package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;

public class AssignOtherActivity extends BaseActivity {

    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    /**
     * Set by startActivity before launch instead of through the Intent. The last value set applies
     * to later launches.
     */
    private static String other;


    public static void startActivity(Context context,String assignMan) {
        other=assignMan;
        Intent intent = new Intent(context, AssignOtherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_other);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolbar(mtoolbar);
        // The name is formatted into the assignother_tip string resource.
        tips.setText(String.format(getString(R.string.assignother_tip),other));
    }


}
