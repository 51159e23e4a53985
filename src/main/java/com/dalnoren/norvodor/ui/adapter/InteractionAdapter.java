/*
 * Binds a RecyclerView of news comments, where each NewsComment is drawn either as a full comment
 * or as a like entry. getRecycleViewItemType maps dataType 1 to type 1 and anything else to 0.
 * onBindRecycleViewHolder dispatches on that value to loadComment or loadZan. A ReplyLisener set
 * through setReplyLisener receives the comment whose reply button was tapped.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.news.NewsComment;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.ViewUtil;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.Date;

public class InteractionAdapter extends EasyRecyclerViewAdapter {


    private ReplyLisener mListener;

    public void setReplyLisener(ReplyLisener listener) {
        mListener = listener;
    }

    /**
     * The comment layout comes first and item_zan second, the same order as the type values 0 and
     * 1 returned by getRecycleViewItemType.
     */
    @Override public int[] getItemLayouts() {
        return new int[]{R.layout.item_comment_new, R.layout.item_zan};
    }


    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, final int position) {
        switch (getRecycleViewItemType(position)) {

            case 0: {
                loadComment(viewHolder, position);
            }
            break;
            case 1: {
                loadZan(viewHolder, position);
            }

        }
    }

    private void loadComment(EasyRecyclerViewHolder viewHolder, int position) {
        final NewsComment model = (NewsComment) getItem(position);
        if (model == null) return;

        MySimpleDraweeView iv_news_photo = (MySimpleDraweeView) viewHolder.findViewById(R.id.iv_news_photo);
        TextView tv_comment_ptime = (TextView) viewHolder.findViewById(R.id.tv_comment_ptime);
        TextView tv_nickname = (TextView) viewHolder.findViewById(R.id.tv_nickname);
        TextView tv_comment_description = (TextView) viewHolder.findViewById(R.id.tv_comment_description);
        TextView tv_reply = (TextView) viewHolder.findViewById(R.id.tv_reply);

        // add_time is passed to Date as milliseconds since the epoch.
        tv_comment_ptime.setText(DateUtils.getTimestampString(new Date(model.add_time)));
        String spannableString = ViewUtil.getDecorateNickname(model);
        tv_nickname.setText(spannableString);
        tv_comment_description.setText(model.content);
        // The avatar is set only when both the user and its portrait URL are present; otherwise
        // the view keeps whatever image it already had.
        if (model.user != null && model.user.getHead_portrait() != null) {
            iv_news_photo.setImageUrl(model.user.getHead_portrait());
        }
        // Reply clicks are wired only when a listener is set, and the listener receives the
        // comment bound at this position.
        if (mListener != null) {
            tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onReply(model);
                }
            });
            tv_reply.setTag(position);
        }
    }

    private void loadZan(EasyRecyclerViewHolder view, int position) {

        NewsComment model = (NewsComment) getItem(position);
        if (model == null) return;
        MySimpleDraweeView iv_news_photo = (MySimpleDraweeView) view.findViewById(R.id.iv_news_photo);
        TextView tv_comment_description = (TextView) view.findViewById(R.id.tv_comment_description);
        TextView tv_comment_ptime = (TextView) view.findViewById(R.id.data);

        tv_comment_ptime.setText(DateUtils.getTimestampString(new Date(model.add_time)));
        // Like rows show the user's name, fall back to the phone when the name is empty, and show
        // an empty string when there is no user.
        tv_comment_description.setText(model.user == null ? "" : (TextUtils.isEmpty(model.user.name) ? model.user.phone : model.user.name));
        if (model.user != null && model.user.getHead_portrait() != null) {
            iv_news_photo.setImageUrl(model.user.getHead_portrait());
        }

    }

    @Override
    public int getRecycleViewItemType(int position) {
        NewsComment model = (NewsComment) getItem(position);
        // dataType 1 marks a like entry; any other value, including 0, is drawn as a comment.
        if (model.dataType == 1)
            return 1;
        else
            return 0;
    }

    public interface ReplyLisener {
        void onReply(NewsComment reply);
    }
}
