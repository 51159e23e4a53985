/*
 * Shows one vote: a collapsible header with its details, a grid of its items, a search box and a
 * button to the ranking screen. onCreate takes the Vote from the Intent, builds the list and
 * header, then asks VotePresenter for fresh data keyed by vote and user id. showResult replaces
 * the static model, sorts its items by display order, copies them into dataList and fills the
 * header. Searches filter dataList, and the ranking button passes the current model to
 * VoteResultActivity.
 */
package com.dalnoren.norvodor.ui.meeting.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.entity.meeting.VoteItem;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.VoteAdapter;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 投票详情
 */
public class VoteDetailActivity extends BaseFrameActivity<VotePresenter, VoteModel> implements View.OnClickListener, VoteContracts.View {

    /**
     * Set by startActivity, which also puts it in the Intent for onCreate to take again, and
     * replaced by each showResult; initData reads main_title and id from it.
     */
    public static Vote model;
    @BindView(R.id.mrecycleview)
    XRecyclerView   mrecycleview;
    @BindView(R.id.mtoolbar)
    Toolbar         mtoolbar;
    @BindView(R.id.error_pager)
    ErrorPager      errorPager;

    private TextView tv_title;
    private LinearLayout ll_content_container;
    private ImageView iv_activity_info_arrow;
    private ImageView iv_head_pic;
    private TextView tv_join_typename,tv_voteitem_count,tv_total_vote_count,tv_total_read_count,tv_starttime,tv_endtime,tv_vote_rule,tv_content;
    private LinearLayout btn_search,btn_chakan_rank;
    private EditText et_search;

    private VoteAdapter mAdapter;
    private HashMap params;

    /**
     * Items of the last result in display order; filterData searches this list, and a number typed
     * in the search box indexes it from one.
     */
    private ArrayList<VoteItem> dataList = new ArrayList<>();

    public static void startActivity(Context context, Vote mode) {
        Intent intent = new Intent(context,VoteDetailActivity.class);
        model = mode;
        intent.putExtra("model", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        ButterKnife.bind(this);
        // When the extra is present, its deserialized copy replaces the Vote held in the static
        // field.
        if (getIntent().hasExtra("model")) model = (Vote) getIntent().getSerializableExtra("model");
        // Order matters: the recycler is configured before the header is added to it, and initData
        // needs both the header's views and model.
        initRcyView();
        inHeaderView();
        initAdapter();
        initData();
    }

    private void inHeaderView() {
        View body = getLayoutInflater().inflate(R.layout.body_vote,null);
        iv_head_pic = (ImageView)body.findViewById(R.id.iv_head_pic);
        iv_activity_info_arrow = (ImageView)body.findViewById(R.id.iv_activity_info_arrow);
        tv_title = (TextView)body.findViewById(R.id.tv_title);
        tv_join_typename = (TextView)body.findViewById(R.id.tv_join_typename);
        tv_voteitem_count = (TextView)body.findViewById(R.id.tv_voteitem_count);
        tv_total_vote_count = (TextView)body.findViewById(R.id.tv_total_vote_count);
        tv_total_read_count = (TextView)body.findViewById(R.id.tv_total_read_count);
        tv_starttime = (TextView)body.findViewById(R.id.tv_starttime);
        tv_endtime= (TextView)body.findViewById(R.id.tv_endtime);
        tv_vote_rule = (TextView)body.findViewById(R.id.tv_vote_rule);
        tv_content = (TextView)body.findViewById(R.id.tv_content);
        ll_content_container = (LinearLayout) body.findViewById(R.id.ll_content_container);

        btn_search = (LinearLayout)body.findViewById(R.id.btn_search);
        btn_chakan_rank = (LinearLayout)body.findViewById(R.id.btn_chakan_rank);
        et_search = (EditText)body.findViewById(R.id.et_search);

        btn_search.setOnClickListener(this);
        btn_chakan_rank.setOnClickListener(this);
        iv_activity_info_arrow.setOnClickListener(this);
        mrecycleview.addHeaderView(body);
    }

    private void initRcyView() {
        RxvUtils.initGridRxv(mrecycleview,this);
        mrecycleview.setPullRefreshEnabled(false);
        mrecycleview.setLoadingMoreEnabled(false);
    }

    private void initAdapter() {
        mAdapter = new VoteAdapter(this,0);
        mrecycleview.setAdapter(mAdapter);
    }

    public void initData() {
        // The title goes to the header and toolbar only when main_title has text; otherwise
        // setToolbar is not called here.
        if (model.main_title != null && !TextUtils.isEmpty(model.main_title)) {
            tv_title.setText(model.main_title);
            mtoolbar.setTitle(model.main_title);
            setToolbar(mtoolbar);
        }
        requestData();

    }

    private void requestData() {
        // Without a connection only a toast appears and no request is sent, so the header and list
        // keep their layout defaults.
        if(!TDevice.hasInternet()) {
            showToast("网络异常");
        } else {
            mPresenter.getVoteInfo(getParams_2());
        }

    }

    private HashMap getParams_2() {
        // Built on the first call only, so every later request reuses the voteId and userId read
        // at that time, even after showResult replaces model.
        if(params == null) {
            params = new HashMap();
            params.put("voteId",model.id);
            params.put("userId", User.getInstance().id);
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_info_arrow:
                // Toggles the detail container: a visible one is hidden and the arrow goes back to
                // 0 degrees, otherwise it is shown and the arrow turns 180 degrees.
                int showFlag = ll_content_container.getVisibility();
                if(showFlag == View.VISIBLE) {
                    iv_activity_info_arrow.setRotation(0);
                } else {
                    iv_activity_info_arrow.setRotation(180);
                }
                ll_content_container.setVisibility(showFlag == View.VISIBLE?View.GONE:View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_search:
                filterData();
                break;
            case R.id.btn_chakan_rank:
                // After a successful response, model is the Vote from showResult rather than the
                // one passed to startActivity.
                VoteResultActivity.startActivity(this,model);
                break;
            default:
                break;
        }
    }

    private void filterData () {
        // An empty box restores all items; a number from 1 to the item count picks that one item;
        // any other text keeps the items whose title contains it.
        String str = et_search.getText().toString().trim();
        List<VoteItem> filterDateList = new ArrayList<>();

        if(!TextUtils.isEmpty(str))
		{
			int defaultVal = -99999;
			//尝试字符串转数字
			int seq_num = toInt(str, defaultVal);
			//如果是数字，按序号数字匹配
			if( seq_num != defaultVal && seq_num>0 && seq_num<=dataList.size())
			{
				filterDateList.add(dataList.get(seq_num-1));
			}
			else
			{
				//按字符串匹配
				for(VoteItem vi : dataList)
				{
					if(vi.main_title.indexOf(str) != -1)
					{
						filterDateList.add(vi);
					}
				}
			}
		}
		else {
            // model.items was sorted in place by showResult, so this order matches dataList.
            if(model.items != null && !model.items.isEmpty()) {
                filterDateList.addAll(model.items);
            }
		}
		mAdapter.setList(filterDateList);
		mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the parsed integer, or defValue when Integer.parseInt throws, for example on "12a"
     * or a value beyond int range.
     */
    public int toInt(String str, int defValue) {

        try{

            defValue = Integer.parseInt(str);

        }catch (Exception e){}

        return defValue;

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        Logger.d("请求结束");
    }

    @Override
    public void showResult(Vote data) {
        model = data;
        if(model.items != null && !model.items.isEmpty()) {
            // Ascending display_order: for orders 2 and 5 the comparator returns -3, so 2 comes
            // first. The sort changes model.items itself.
            Collections.sort(model.items, new Comparator<VoteItem>() {
                @Override
                public int compare(VoteItem o1, VoteItem o2) {
                    return o1.display_order - o2.display_order;
                }
            });
        }

        // Cleared first so a repeated response does not add the items twice.
        dataList.clear();
        if(model.items != null) {
            dataList.addAll(model.items);
        }
        fillUI();
        mAdapter.start_time = model.start_time;
        mAdapter.end_time = model.end_time;
    }

    @Override
    public void showError() {
        Logger.d("请求异常");
    }

    private void fillUI() {
        if(!TextUtils.isEmpty(model.join_typename)) {
            tv_join_typename.setText(model.join_typename);
        }
        tv_starttime.setText(model.start_time);
        tv_endtime.setText(model.end_time);

        if(!TextUtils.isEmpty(model.vote_rule)) {
            // Concatenating the Spanned from Html.fromHtml with a String keeps only its text, so
            // the tags are dropped and no styling remains.
            tv_vote_rule.setText("投票规则: "+ Html.fromHtml(model.vote_rule));
        }
        if(!TextUtils.isEmpty(model.content)) {
            tv_content.setText(Html.fromHtml(model.content));
        }

        // Counts and list change only when there is at least one item; with none, the counts keep
        // their old text and the adapter its old list.
        if(model.items != null && !model.items.isEmpty()) {
            tv_voteitem_count.setText(""+model.items.size());
            tv_total_vote_count.setText(""+model.vote_num);
            tv_total_read_count.setText(""+model.read_num);
            mAdapter.setList(model.items);
            mAdapter.notifyDataSetChanged();
        }

        // The picture is shown and loaded only when getHeadPic returns non-null; otherwise its
        // visibility stays as the layout sets it.
        if(model.getHeadPic() != null) {
            iv_head_pic.setVisibility(View.VISIBLE);
            GlideUtils.display(iv_head_pic,model.getHeadPic());
        }
    }
}
