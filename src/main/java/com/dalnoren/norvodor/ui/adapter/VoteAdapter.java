/*
 * Binds vote items to a RecyclerView in one of two layouts, chosen by the type passed to the
 * constructor: a vote list with a vote button, or a ranking. In list mode, a tap on the button
 * checks the voting window held in start_time and end_time, then sends the vote to the server. On
 * success it updates the item and its row in place, without a dataset notification. Tapping an
 * item's picture opens a text page with its title and content.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.VoteItem;
import com.dalnoren.norvodor.entity.other.Criteria;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.Html5Activity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.HashMap;

import rx.Subscriber;

public class VoteAdapter extends EasyRecyclerViewAdapter {

    /**
     * Item types, in the same order as the layouts returned by getItemLayouts.
     */
    public static final int 投票列表 = 0;
    public static final int 投票排名 = 1;
    private final int mType;
    private Context mContext;

    /**
     * Voting window strings, set by the caller and parsed by DateUtils on each tap. An empty or
     * null value leaves that side of the window open.
     */
    public String end_time;
    public String start_time;

    public VoteAdapter(Context context, int type) {
        this.mContext=context;
        this.mType=type;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_vote_item, R.layout.item_vote_result};
    }


    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, final int position) {

        switch (getRecycleViewItemType(position)) {
            case 投票列表:
                loadVoteList(holder, position);
                break;
            case 投票排名:
                loadRankList(holder,position);
                break;
        }

    }

    /**
     * Ten rank badges. Positions past the tenth wrap around, so position 10 (rank 11) uses the
     * first badge again.
     */
    private int rank_bgs[]={
            R.drawable.shape_vote_rank_1,
            R.drawable.shape_vote_rank_2,
            R.drawable.shape_vote_rank_3,
            R.drawable.shape_vote_rank_4,
            R.drawable.shape_vote_rank_5,
            R.drawable.shape_vote_rank_6,
            R.drawable.shape_vote_rank_7,
            R.drawable.shape_vote_rank_8,
            R.drawable.shape_vote_rank_9,
            R.drawable.shape_vote_rank_10
    };

    private void loadRankList(final EasyRecyclerViewHolder holder, final int position) {

        final VoteItem t= (VoteItem) getItem(position);
        // The rank label is position plus one, so position 0 shows rank 1.
        holder.setText(R.id.tv_rank,"第"+(position+1)+"名")
                .setText(R.id.tv_itemname,t.main_title)
                .setText(R.id.tv_votecount,t.vote_num+"票");

        TextView tv_rank= (TextView) holder.getView(R.id.tv_rank);
        tv_rank.setBackgroundResource(rank_bgs[position%rank_bgs.length]);
    }


    private void loadVoteList(final EasyRecyclerViewHolder holder, final int position) {

        final VoteItem t= (VoteItem) getItem(position);

        holder.setText(R.id.tv_title,t.display_order+", "+t.main_title)
                .setText(R.id.tv_votecount,t.vote_num+"票");

        ImageView iv_head_pic= (ImageView) holder.getView(R.id.iv_head_pic);

        // Rows without a picture hide the image view, so a recycled row does not show another
        // item's picture.
        if (!TextUtils.isEmpty(t.getHeadPic())) {

            iv_head_pic.setVisibility(View.VISIBLE);
            holder.setImageView(R.id.iv_head_pic, t.getHeadPic());
            iv_head_pic.setOnClickListener((View v) -> {
                HashMap<String,String> params=new HashMap<>();
                params.put("title",t.main_title);
                params.put("content",t.content);
                Html5Activity.startActivity(mContext,Html5Activity.文本,params);
            });
        } else {
            iv_head_pic.setVisibility(View.GONE);
        }

        final LinearLayout ll_vote= (LinearLayout) holder.getView(R.id.btn_vote);
        final TextView tv_vote= (TextView) holder.getView(R.id.tv_vote);

        // A nonzero today_voted marks the item as voted today. The button then shows voted and
        // loses its listener, so a recycled row cannot send a second vote.
        if (t.today_voted!=0){
            tv_vote.setText("已投");
            ll_vote.setBackgroundResource(R.drawable.shape_body_vote_hadvote_btn);
            ll_vote.setOnClickListener(null);
        }else{
            tv_vote.setText("投票");
            ll_vote.setBackgroundResource(R.drawable.shape_body_vote_seach_btn);
            ll_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: if start_time is later than now, the first check returns early. If
                    // end_time equals now, the second check returns, since the end is exclusive.
                    long currenTime=DateUtils.getNowTime();
                    //投票没有开始
                    if (!TextUtils.isEmpty(start_time) && currenTime<DateUtils.parseTime(start_time)){
                        showMsg("投票尚未开始，请等候");
                        return;
                    }
                    //投票已经结束
                    if (!TextUtils.isEmpty(end_time) && currenTime>=DateUtils.parseTime(end_time)){
                        showMsg("投票已经结束");
                        return;
                    }

                    // The request carries the item id and the current user's id.
                    Criteria c=new Criteria(false);
                    c.addParam("itemId",t.id).addParam("userId", User.getInstance().id);
                    NetWorks.getInstance().getPlayApi().addVote(c.getParams())
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<Entity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg("添加投票接口失败");
                        }

                        @Override
                        public void onNext(ResponseModel<Entity> content) {
                            // error_code 0 means success. The item's counts are raised locally and
                            // the row is updated through the captured views; a later rebind shows
                            // the same state, since today_voted is now nonzero.
                            int error_code=content.error_code;
                            if (error_code==0){
                                tv_vote.setText("已投");
                                t.vote_num++;
                                t.today_voted++;
                                holder.setText(R.id.tv_votecount,t.vote_num+"票");
                                ll_vote.setBackgroundResource(R.drawable.shape_body_vote_hadvote_btn);
                                ll_vote.setOnClickListener(null);
                            }else{
                                // Any other code shows the server's description text.
                                showMsg(content.description);
                            }
                        }
                    });
                }
            });
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }



    @Override
    public int getRecycleViewItemType(int position) {
        // Every position gets the same type, so one adapter never mixes the two layouts.
        return mType;
    }
}
