/*
 * Shows a vote's ranking without making any request. The Vote arrives as a Serializable in the
 * Intent's extras, and a header shows its title, end time and rule. The items are listed in a copy
 * sorted by vote count, highest first.
 */
package com.dalnoren.norvodor.ui.meeting.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.entity.meeting.VoteItem;
import com.dalnoren.norvodor.ui.adapter.VoteAdapter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VoteResultActivity extends BaseActivity{

    private VoteAdapter mAdapter;
    private List<VoteItem> dataList = new ArrayList<>();
    private Vote model;
    private TextView tv_title,tv_endtime,tv_vote_rule;

    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    @BindView(R.id.error_pager)
    ErrorPager errorPager;

    public static void startActivity(Context context, Vote modelInfo) {
        Intent intent = new Intent(context,VoteResultActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("bean_info",modelInfo);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        ButterKnife.bind(this);
        // initView must run first: it inflates the header views and configures the recycler that
        // initDate and fillUI then write to.
        initView();
        initDate();
    }

    private void initView() {
        View body = getLayoutInflater().inflate(R.layout.body_vote_result,null);
        tv_title = (TextView)body.findViewById(R.id.tv_title);
        tv_endtime = (TextView)body.findViewById(R.id.tv_endtime);
        tv_vote_rule = (TextView)body.findViewById(R.id.tv_vote_rule);
        RxvUtils.initNoDividerRxv(mrecycleview,this);
        mrecycleview.setLoadingMoreEnabled(false);
        mrecycleview.setPullRefreshEnabled(false);
        mrecycleview.addHeaderView(body);
    }

    private void initDate() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // Fields are filled only when the extras hold something. Title, end time and rule are each
        // set only when non-empty, so blank ones keep the layout's text.
        if (args.isEmpty() == false) {
            model = (Vote)args.getSerializable("bean_info");
            if(!TextUtils.isEmpty(model.main_title)) {
                tv_title.setText(model.main_title);
                mtoolbar.setTitle(model.main_title);
                setToolbar(mtoolbar);
            }
            if(!TextUtils.isEmpty(model.end_time)) {
                tv_endtime.setText(model.end_time);
            }
            if(!TextUtils.isEmpty(model.vote_rule)) {
                tv_vote_rule.setText("投票规则: "+ Html.fromHtml(model.vote_rule));
            }
            intent.getExtras().clear();
            fillUI();
        }
    }

    private void fillUI() {
        if(model.items != null && !model.items.isEmpty()) {
            dataList.addAll(model.items);
            // Sorting the copy leaves the order of model.items unchanged. For vote counts 12 and
            // 30 the comparator returns 30 - 12 = 18, so the item with 30 is placed first.
            Collections.sort(dataList, new Comparator<VoteItem>() {
                @Override
                public int compare(VoteItem o1, VoteItem o2) {
                    return o2.vote_num - o1.vote_num;
                }
            });
            // The adapter is created and attached only when there are items, so with an empty or
            // null list no adapter is set.
            mAdapter = new VoteAdapter(this,1);
            mrecycleview.setAdapter(mAdapter);
            mAdapter.setList(dataList);
            mAdapter.notifyDataSetChanged();
        }

    }
}
