/*
 * Binds News items into a RecyclerView list with a one-picture and a three-picture row layout,
 * chosen by each item's theme_code in onBindRecycleViewHolder. Every bound row also shows the
 * item's departname as a tag: setTag checks the name against the company names loaded from a
 * string array at construction and colours the tag background from TagResource.name2Color, or with
 * a fallback colour. A tap reads the item again by position and launches one of two detail screens
 * according to isShowComment.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.global.TagResource;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetail1Activity;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.Arrays;
import java.util.List;

public class MutilateAdapter2 extends EasyRecyclerViewAdapter {

    /**
     * Fixed in the constructor; true opens NewsDetailActivity2 with id and title, false opens
     * NewsDetail1Activity with the whole News object.
     */
    private boolean isShowComment;
    /**
     * Read once from R.array.companyname; setTag consults name2Color only for names found in this
     * list.
     */
    private final List<String> companies;
    /**
     * Used for resources and as the launch context for the detail activities.
     */
    private Context context;

    public MutilateAdapter2(Context context, boolean isShowComment) {
        super();
        this.context = context;
        this.isShowComment = isShowComment;
        companies = Arrays.asList(context.getResources().getStringArray(R.array.companyname));
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_linear_1p, R.layout.item_linear_3p};
    }


    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, final int position) {
        // theme_code 0 binds the single-picture row, 1 the three-picture row, and any other value
        // binds nothing.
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
     * Fills the three-picture row plus its tag; a null item leaves the holder untouched.
     */
    private void loadThemeTwoDate(EasyRecyclerViewHolder viewHolder, final int position) {
        News temp = (News) getItem(position);
        if (temp != null) {
            TextView tag = (TextView) viewHolder.findViewById(R.id.news_category);
            // The tag is set visible on every bind rather than left to the layout's default.
            tag.setVisibility(View.VISIBLE);
            // departname must be non-null here, since setTag calls equals on it.
            setTag(tag, temp.departname);
            LinearLayout item_ll = (LinearLayout) viewHolder.findViewById(R.id.item_ll);
            TextView title = (TextView) viewHolder.findViewById(R.id.news_title_tv3);
            TextView date = (TextView) viewHolder.findViewById(R.id.news_date_tv3);
            ImageView imageView1 = (ImageView) viewHolder.findViewById(R.id.news_iv_01);
            ImageView imageView2 = (ImageView) viewHolder.findViewById(R.id.news_iv_02);
            ImageView imageView3 = (ImageView) viewHolder.findViewById(R.id.news_iv_03);

            title.setText(temp.main_title + "");
            date.setText(DateUtils.date2String(temp.add_time, "yyyy-MM-dd"));

            // head_pic is a comma-separated list. For example, "a.jpg, b.jpg,c.jpg" gives three
            // trimmed, prefixed entries. With fewer than three, only the first image view is
            // loaded and the other two are cleared.
            String[] pic = temp.head_pic.split(",");
            if (pic.length >= 3) {
                GlideUtils.display(imageView1, Config.RESOURCE_PREFIX + pic[0].trim());
                GlideUtils.display(imageView2, Config.RESOURCE_PREFIX + pic[1].trim());
                GlideUtils.display(imageView3, Config.RESOURCE_PREFIX + pic[2].trim());
            } else {
                GlideUtils.display(imageView1, Config.RESOURCE_PREFIX + pic[0]);
                // Clearing and nulling the second and third views drops pending loads and pictures
                // left from an earlier row, so a one-picture item shows no stale images.
                Glide.clear(imageView2);
                Glide.clear(imageView3);
                imageView2.setImageDrawable(null);
                imageView3.setImageDrawable(null);
            }

            // The item is read again by position at tap time, so the listener acts on whatever
            // item sits there then, not on the captured temp.
            item_ll.setOnClickListener(view -> {
                News tp = (News) getItem(position);
                if (isShowComment) {
                    NewsDetailActivity2.startActivity(context, tp.id, tp.main_title);
                } else {
                    // A non-empty CategoryName overwrites the item's category before it goes to
                    // the detail screen; a null or empty one keeps the item's own category.
                    if (!TextUtils.isEmpty(CategoryName)) {
                        tp.category = CategoryName;
                    }
                    NewsDetail1Activity.startActivity(context, tp);
                }
            });
        }
    }

    /**
     * Fills the single-picture row plus its tag; a null item leaves the holder untouched.
     */
    private void loadThemeOneDate(EasyRecyclerViewHolder viewHolder, final int position) {
        News temp = (News) getItem(position);
        if (temp != null) {
            TextView tag = (TextView) viewHolder.findViewById(R.id.news_category);
            tag.setVisibility(View.VISIBLE);
            setTag(tag, temp.departname);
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
            // The picture comes from getHeadPic rather than from splitting head_pic as the
            // three-picture row does.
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

    // Shows the department name as a tag, colored per known company
    private void setTag(TextView dataTagTV, String name) {
        // This one department name is replaced first, so the replacement is both displayed and
        // used for the company lookup and colour.
        if (name.equals("机关")) {
            name = "陕西销售公司";
        }
        // mutate gives this view its own drawable state, so setting the colour does not recolour
        // other views sharing the same background; the background must be a GradientDrawable or
        // the cast fails.
        GradientDrawable drawable = (GradientDrawable) dataTagTV.getBackground().mutate();
        dataTagTV.setText(name);
        // Only names in the company array are looked up in name2Color; a departname not in the
        // array gets tag_color_13.
        if (companies.contains(name)) {
            int res = TagResource.name2Color.get(name);
            drawable.setColor(ContextCompat.getColor(context, res));
        } else {
            drawable.setColor(ContextCompat.getColor(context, R.color.tag_color_13));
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
