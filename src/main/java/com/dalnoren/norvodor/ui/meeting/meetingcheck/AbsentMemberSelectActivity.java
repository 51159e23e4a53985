/*
 * Member list screen with a search field and a list view bound through ButterKnife. On creation it
 * fills four header labels with column titles for name, position, phone and room number.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.widget.ErrorPager;

public class AbsentMemberSelectActivity extends BaseActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.search_editview)
    SearchView searchEditview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_member_select);
        // bind must follow setContentView, since the annotated fields are looked up in the
        // inflated layout; initView would otherwise meet null views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tv1.setText("姓名");
        tv2.setText("职务");
        tv3.setText("电话");
        tv4.setText("房间号");

    }

    private void initData() {

    }
}
