/*
 * Binds a RecyclerView list of comment-style rows. The row kind is fixed for the whole adapter by
 * the cType passed to the constructor, not chosen per position. onBindRecycleViewHolder dispatches
 * on cType to one of four loaders. Each loader casts the item at the position to the bean type
 * that kind expects and fills the avatar, name, time and text views. Only the 评论 kind wires the
 * reply button, passing the clicked CommentBean to the ReplyListener set through setReplyListener.
 */
package com.dalnoren.norvodor.ui.adapter.service;

import android.content.Context;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.service.CommentBean;
import com.dalnoren.norvodor.entity.service.MsgBoardReplyBean;
import com.dalnoren.norvodor.entity.service.PraiseItemBean;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.Date;

public class CommentAdapter extends EasyRecyclerViewAdapter {


    /**
     * The four kind values 0 to 3 match, in order, the four entries returned by getItemLayouts: 点赞
     * (1) pairs with item_zan and the other three with item_comment_new.
     */
    public static final int 评论 = 0;
    public static final int 点赞 = 1;
    public static final int LAYOUT_NO_REPLEY = 2;
    public static final int 留言板留言 = 3;

    /**
     * Fixed at construction and reported as the view type of every position. It picks the loader,
     * so every item must be of the bean class that loader casts to, or the cast throws
     * ClassCastException.
     */
    private int cType;

    private ReplyListener mListener;
    private final Context mContext;

    public void setReplyListener(ReplyListener mListener) {
        this.mListener = mListener;
    }

    public CommentAdapter(int cType, Context context) {
        super();
        this.cType = cType;
        mContext = context;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{
                R.layout.item_comment_new,
                R.layout.item_zan,//点赞
                R.layout.item_comment_new,
                R.layout.item_comment_new
        };
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        // A cType outside 0 to 3 matches no case, so the recycled row keeps whatever it showed
        // before.
        switch (cType) {
            case 评论:
                loadCommentData(viewHolder, position);
                break;
            case LAYOUT_NO_REPLEY:
                loadData(viewHolder, position);
                break;
            case 点赞:
                loadZanData(viewHolder, position);
                break;
            case 留言板留言:
                loadMsgBoardReply(viewHolder, position);
                break;
        }
    }

    private void loadMsgBoardReply(EasyRecyclerViewHolder viewHolder, int position) {
        MsgBoardReplyBean temp = (MsgBoardReplyBean) getItem(position);
        viewHolder.setImageView(R.id.iv_news_photo, temp.getHead_portrait());
        viewHolder.setText(R.id.tv_nickname, temp.name);
        viewHolder.setText(R.id.tv_comment_ptime, temp.reply_time);
        viewHolder.setText(R.id.tv_comment_description, temp.reply_content);
        // Message-board replies hide the reply button, and their name and time are shown as the
        // bean holds them, with no date formatting.
        viewHolder.setVisible(R.id.tv_reply, false);
    }

    private void loadData(EasyRecyclerViewHolder viewHolder, int position) {
        CommentBean temp = (CommentBean) getItem(position);
        viewHolder.setImageView(R.id.iv_news_photo, temp.getUser().getHead_portrait());
        viewHolder.setText(R.id.tv_nickname, temp.getUser().getName());
        // Unlike loadCommentData, this formats the add time as a full timestamp string and hides
        // the reply button.
        String str = DateUtils.getTimestampString(new Date(temp.getAdd_time()));
        viewHolder.setText(R.id.tv_comment_ptime, str);
        viewHolder.setText(R.id.tv_comment_description, temp.getContent());
        viewHolder.setVisible(R.id.tv_reply, false);
    }

    private void loadCommentData(EasyRecyclerViewHolder viewHolder, int position) {
        CommentBean temp = (CommentBean) getItem(position);
        viewHolder.setImageView(R.id.iv_news_photo, temp.getUser().getHead_portrait());
        viewHolder.setText(R.id.tv_nickname, temp.getUser().getName());

        String time = DateUtils.date2yyyy_mm(temp.getAdd_time());
        viewHolder.setText(R.id.tv_comment_ptime, time);
        viewHolder.setText(R.id.tv_comment_description, temp.getContent());
        // The lambda captures this position's bean, so a click replies to the row that was bound;
        // with no listener set, the click does nothing.
        viewHolder.setClick(R.id.tv_reply, v -> {
            if (mListener != null)
                mListener.onReply(temp);
        });
    }

    private void loadZanData(EasyRecyclerViewHolder viewHolder, int position) {
        PraiseItemBean temp = (PraiseItemBean) getItem(position);
        viewHolder.setImageView(R.id.iv_news_photo, temp.getHead_portrait());
        // The praising user's name goes into the description view and the time into R.id.data,
        // which fits the item_zan layout rather than the comment one.
        viewHolder.setText(R.id.tv_comment_description, temp.getName());
        viewHolder.setText(R.id.data, DateUtils.getTimestampString(new Date(temp.getAdd_time())));
    }


    @Override
    public int getRecycleViewItemType(int position) {
        return cType;
    }


    public interface ReplyListener {
        void onReply(CommentBean bean);
    }
}
