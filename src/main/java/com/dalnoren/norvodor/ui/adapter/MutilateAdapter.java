/*
 * Binds News items into a RecyclerView list using two row layouts, one with a single picture and
 * summary and one with up to three pictures. getRecycleViewItemType reads each item's theme_code,
 * onBindRecycleViewHolder switches on it, and the matching loader fills title, date and images
 * through GlideUtils. Both loaders attach the same tap behaviour, where the isShowComment flag set
 * at construction picks which detail screen opens.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetail1Activity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

public class MutilateAdapter extends EasyRecyclerViewAdapter {

    /**
     * Fixed in the constructor; true opens NewsDetailActivity2 with only id and title, false opens
     * NewsDetail1Activity with the whole News object.
     */
    private boolean isShowComment;

    /**
     * Used only as the launch context for the detail activities.
     */
    private Context context;

    public MutilateAdapter(Context context, boolean isShowComment) {
        super();
        this.context = context;
        this.isShowComment = isShowComment;
    }

    @Override
    public int[] getItemLayouts() {
        // Listed in the same order as the type cases 0 and 1 handled in onBindRecycleViewHolder.
        return new int[]{R.layout.item_linear_1p, R.layout.item_linear_3p};
    }


    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, final int position) {
        // Any theme_code other than 0 or 1 falls to default and binds nothing.
        switch (getRecycleViewItemType(position)) {
            case 0: { //一张照片
                loadThemeOneDate(viewHolder, position);
            }
            break;
            case 1: { //多张图片
                loadThemeTwoDate(viewHolder, position);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Fills the three-picture row; a null item leaves the holder untouched.
     */
    private void loadThemeTwoDate(EasyRecyclerViewHolder viewHolder, final int position) {
        News temp = (News) getItem(position);
        if (temp != null) {
            LinearLayout item_ll = (LinearLayout) viewHolder.findViewById(R.id.item_ll);
            TextView title = (TextView) viewHolder.findViewById(R.id.news_title_tv3);
            TextView date = (TextView) viewHolder.findViewById(R.id.news_date_tv3);
            ImageView imageView1 = (ImageView) viewHolder.findViewById(R.id.news_iv_01);
            ImageView imageView2 = (ImageView) viewHolder.findViewById(R.id.news_iv_02);
            ImageView imageView3 = (ImageView) viewHolder.findViewById(R.id.news_iv_03);

            title.setText(temp.main_title + "");
            date.setText(DateUtils.date2String(temp.add_time, "yyyy-MM-dd"));

            // head_pic is a comma-separated list. For example, "a.jpg, b.jpg,c.jpg" gives three
            // entries, each trimmed and prefixed with Config.RESOURCE_PREFIX. With fewer than
            // three, only the first image view is loaded and the other two are cleared.
            String[] pic = temp.head_pic.split(",");
            if (pic.length >= 3) {
                GlideUtils.display(imageView1, Config.RESOURCE_PREFIX + pic[0].trim());
                GlideUtils.display(imageView2, Config.RESOURCE_PREFIX + pic[1].trim());
                GlideUtils.display(imageView3, Config.RESOURCE_PREFIX + pic[2].trim());
            } else {
                GlideUtils.display(imageView1, Config.RESOURCE_PREFIX + pic[0]);
                // Glide.clear cancels any load still pending on these recycled views, and the null
                // drawable blanks a picture left from an earlier row, so a one-picture item shows
                // no stale images.
                Glide.clear(imageView2);
                Glide.clear(imageView3);
                imageView2.setImageDrawable(null);
                imageView3.setImageDrawable(null);
            }

            // The item is read again by the bound position when tapped, so the listener acts on
            // whatever item sits at that position then, not on the captured temp.
            item_ll.setOnClickListener(view -> {
                News tp = (News) getItem(position);
                if (isShowComment) {
                    NewsDetailActivity2.startActivity(context, tp.id, tp.main_title);
                } else {
                    // A non-empty CategoryName overwrites the item's category before the object
                    // goes to the detail screen; a null or empty one keeps the item's own
                    // category.
                    if (!TextUtils.isEmpty(CategoryName)) {
                        tp.category = CategoryName;
                    }
                    NewsDetail1Activity.startActivity(context, tp);
                }
            });
        }
    }

    /**
     * Fills the single-picture row; a null item leaves the holder untouched.
     */
    private void loadThemeOneDate(EasyRecyclerViewHolder viewHolder, final int position) {
        News temp = (News) getItem(position);
        if (temp != null) {
            RelativeLayout item_rl = (RelativeLayout) viewHolder.findViewById(R.id.news_item_rl);
            ImageView news_pic = (ImageView) viewHolder.findViewById(R.id.news_iv);
            TextView title = (TextView) viewHolder.findViewById(R.id.pic_title_tv);
            TextView summary = (TextView) viewHolder.findViewById(R.id.news_summary);
            TextView date = (TextView) viewHolder.findViewById(R.id.news_date);

            date.setText(DateUtils.date2String(temp.add_time, "yyyy-MM-dd"));
            // Appending an empty string turns a null title or summary into the text "null" instead
            // of passing null to setText.
            title.setText(temp.main_title + "");
            summary.setText(temp.summary + "");
            GlideUtils.display(news_pic, temp.getHeadPic());
            item_rl.setOnClickListener(view -> {
                News tp = (News) getItem(position);
                if (isShowComment) {
                    NewsDetailActivity2.startActivity(context, tp.id, tp.main_title);
                } else {
                    if (!TextUtils.isEmpty(CategoryName)) {
                        tp.category = CategoryName;
                    }
                    NewsDetail1Activity.startActivity(context, tp);
                }
            });
        }
    }


    @Override
    public int getRecycleViewItemType(int position) {
        // The theme_code returned here drives the switch in onBindRecycleViewHolder, with 0 for
        // one picture and 1 for several.
        News temp = (News) getItem(position);
        return temp.theme_code;
    }


}
