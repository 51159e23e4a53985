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
     * Set by startActivity before launch and also carried in the Intent, from which onCreate takes
     * it again, so a screen recreated by the system keeps its own value.
     */
    private static String other;


    public static void startActivity(Context context,String assignMan) {
        other=assignMan;
        Intent intent = new Intent(context, AssignOtherActivity.class);
        intent.putExtra("other", assignMan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_other);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("other")) {
            other = getIntent().getStringExtra("other");
        }
        initView();
    }

    private void initView() {
        setToolbar(mtoolbar);
        // The name is formatted into the assignother_tip string resource.
        tips.setText(String.format(getString(R.string.assignother_tip),other));
    }


}
