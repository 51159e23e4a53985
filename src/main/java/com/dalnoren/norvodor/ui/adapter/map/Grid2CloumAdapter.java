/*
 * Binds a grid of albums, votes, photos, honour images or greeting cards, chosen by one type fixed
 * in the constructor. Every row reports that same type, so onBindRecycleViewHolder picks one show
 * method per row, which casts the item and fills the views. Clicks use mContext to start detail or
 * send screens. For types 0 and 1, the last row can instead be an add tile that calls back through
 * uploadAlbumCover, set with setUploadAlbumLinstener.
 */
package com.dalnoren.norvodor.ui.adapter.map;

import android.content.Context;
import android.widget.ImageView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.meeting.Vote;
import com.dalnoren.norvodor.entity.service.Album;
import com.dalnoren.norvodor.entity.service.HonourEntity;
import com.dalnoren.norvodor.entity.service.PhotoBean;
import com.dalnoren.norvodor.entity.station.CardBean;
import com.dalnoren.norvodor.ui.meeting.vote.VoteDetailActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.ShowImageListActivity;
import com.dalnoren.norvodor.ui.service.greetcard.SendGreetCardActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

public class Grid2CloumAdapter extends EasyRecyclerViewAdapter {
    /**
     * Used only to start activities from click handlers.
     */
    private Context mContext;

    /**
     * 电子展板
     */
    public static final int 电子展板 = 0;
    /**
     * 员工才艺展示
     */
    public static final int 员工才艺展示 = 1;
    /**
     * 群众投票
     */
    public static final int 群众投票 = 2;
    /**
     * 相册
     */
    public static final int 相册 = 3;

    /**
     * 微贺卡
     */
    public static final int 微贺卡 = 4;

    /**
     * Never changes after construction, so all rows in one adapter show the same kind of item.
     */
    private int type;

    public Grid2CloumAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public int[] getItemLayouts() {
        // One layout for each type constant, listed in order 0 to 4, so types 0 and 1 share the
        // talent layout.
        return new int[]{
                R.layout.item_sutfftalent_item,
                R.layout.item_sutfftalent_item,
                R.layout.item_gssutff_item,
                R.layout.item_photo_item,
                R.layout.item_cards
        };
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        switch (getRecycleViewItemType(position)) {
            case Grid2CloumAdapter.电子展板:
            case 员工才艺展示:
                // Only the last row may be the add tile, so a list of 5 items checks position 4.
                if (!isLast(position)) {
                    showTalent(viewHolder, position);
                } else {
                    showAddTalent(viewHolder, position);
                }
                break;
            case Grid2CloumAdapter.群众投票:
                showGsstuff(viewHolder, position);
                break;
            case Grid2CloumAdapter.相册:
                showAlbum(viewHolder, position);
                break;
            case Grid2CloumAdapter.微贺卡:
                showCard(viewHolder, position);
                break;
        }
    }

    private void showCard(EasyRecyclerViewHolder viewHolder, int position) {
        // Items must be CardBean, and the picture comes from a local resource id, not a URL.
        CardBean temp = (CardBean) getItem(position);
        ImageView imageView = viewHolder.getView(R.id.img_view);

        imageView.setOnClickListener(v -> {
            SendGreetCardActivity.startActivity(mContext, temp);
        });
        GlideUtils.displayNative(imageView, temp.ResId);

        viewHolder.setText(R.id.card_name, temp.title);
    }

    /**
     * May be null, and then a tap on the add tile does nothing.
     */
    private uploadAlbumCover uploadAlbumLinstener;

    private void showAddTalent(EasyRecyclerViewHolder viewHolder, int position) {

        Album temp = (Album) getItem(position);
        // An Album with id 0 marks the placeholder; any other id in the last row is drawn as a
        // normal album.
        if (temp.id != 0) {
            showTalent(viewHolder, position);
        } else {
            ImageView imageView = viewHolder.getView(R.id.image);
            GlideUtils.displayNative(imageView, R.drawable.add_pic);
            // The name is hidden here, so showTalent must make it visible again when this holder
            // is reused for a real album.
            viewHolder.setVisible(R.id.name, false);
            imageView.setOnClickListener(v -> {
                if (uploadAlbumLinstener != null) {
                    uploadAlbumLinstener.uploadCover();
                }
            });
        }
    }

    private void showAlbum(EasyRecyclerViewHolder viewHolder, int position) {
        Object object = getItem(position);
        ImageView imageView = viewHolder.getView(R.id.img_view);
        // An item of any other class loads no image but still opens the detail screen.
        if (object instanceof PhotoBean) {
            GlideUtils.display(imageView, ((PhotoBean) object).getPhoto());
        } else if (object instanceof HonourEntity) {
            GlideUtils.display(imageView, ((HonourEntity) object).getCredentials());
        }
        imageView.setOnClickListener(v -> {
            // Passes the whole list and this position so the detail screen can start at the tapped
            // photo.
            PhotoDetailActivity.startActivity(mContext, getList(), position);
        });
    }

    private void showGsstuff(EasyRecyclerViewHolder viewHolder, int position) {
        Vote temp = (Vote) getItem(position);
        // A vote_num of 12 shows as "已投12票", and add_time is formatted as a date only, without
        // time.
        viewHolder.setText(R.id.tv_title, temp.main_title)
                .setText(R.id.tv_content, "已投" + temp.vote_num + "票")
                .setText(R.id.tv_dateline, DateUtils.date2String(temp.add_time, "yyyy-MM-dd"));
        ImageView headImg = viewHolder.findViewById(R.id.img_view);
        GlideUtils.display(headImg, temp.getHeadPic());
        headImg.setOnClickListener(v -> {
            VoteDetailActivity.startActivity(mContext, temp);
        });
    }

    private void showTalent(EasyRecyclerViewHolder viewHolder, int position) {
        Album temp = (Album) getItem(position);
        ImageView imageView = viewHolder.getView(R.id.image);
        GlideUtils.display(imageView, temp.getCover_photo());
        // Required because showAddTalent may have hidden this view in a recycled holder.
        viewHolder.setVisible(R.id.name, true);
        // A cover_depict of "Spring" and an imgCount of 8 give "Spring(8)".
        viewHolder.setText(R.id.name, String.format("%s(%s)", temp.cover_depict, temp.imgCount));
        imageView.setOnClickListener(v -> {
            ShowImageListActivity.startActivity(mContext, temp, 3);
        });
    }

    public void setUploadAlbumLinstener(uploadAlbumCover albumLinstener) {
        uploadAlbumLinstener = albumLinstener;
    }


    /**
     * Implemented by the screen that owns the adapter to start an upload when the add tile is
     * tapped.
     */
    public interface uploadAlbumCover {
        void uploadCover();
    }

    private boolean isLast(int position) {
        // For an empty list this compares with -1, but no row is bound then.
        return position == getItemCount() - 1;
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // Ignores position, so every row uses the constructor's type.
        return type;
    }
}
