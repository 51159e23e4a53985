/*
 * Binds vote summaries into a RecyclerView using the single item_vote_list layout, showing each
 * Vote's title, vote count and date. Tapping a row opens VoteDetailActivity for that vote through
 * the context given to the constructor. The type passed to the constructor is returned as the item
 * type for every position.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.ui.meeting.vote.VoteDetailActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.Date;

public class ListAdapter4Frg extends EasyRecyclerViewAdapter {

    private Context mContext;
    private int list_type;

    public ListAdapter4Frg(Context context, int type) {
        this.mContext = context;
        this.list_type = type;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_vote_list};
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {

        getRecycleViewItemType(position);
        loadVoteList(viewHolder, position);

    }

    private void loadVoteList(EasyRecyclerViewHolder viewHolder, int position) {
        final Vote temp = (Vote) getItem(position);
        TextView title = (TextView) viewHolder.findViewById(R.id.tv_title);
        TextView vote_content = (TextView) viewHolder.findViewById(R.id.tv_content);
        TextView date = (TextView) viewHolder.findViewById(R.id.tv_dateline);
        title.setText(temp.main_title);
        // Shows the count as 已投N票; for a vote_num of 12 the text is 已投12票.
        vote_content.setText("已投" + temp.vote_num + "票");
        // add_time is treated as epoch milliseconds and formatted by date2yyyyMMdd.
        date.setText(DateUtils.date2yyyyMMdd(new Date(temp.add_time)));
        RelativeLayout item = (RelativeLayout) viewHolder.findViewById(R.id.vote_item_rll);
        // The click handler captures this row's Vote, so a recycled holder gets a fresh listener
        // on each bind.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteDetailActivity.startActivity(mContext, temp);
            }
        });
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return list_type;
    }
}
