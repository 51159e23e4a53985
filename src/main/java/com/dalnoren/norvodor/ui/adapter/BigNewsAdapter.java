/*
 * Binds News items into single-layout cards showing the title and the add_time date split into a
 * month-day line and a year line. Clicking a card opens NewsDetail1Activity with the item. Before
 * that, CategoryName is copied into the item's category when it is non-empty.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetail1Activity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

public class BigNewsAdapter extends EasyRecyclerViewAdapter {

  private Context mContext;

  public BigNewsAdapter(Context context) {
    this.mContext = context;
  }

  @Override
  public int[] getItemLayouts() {
    return new int[]{
        R.layout.service_big_news_item
    };
  }

  @Override
  public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
    final News temp = (News) getItem(position);

    // A null item leaves the card's views unbound.
    if (temp != null) {
      CardView clickArea = viewHolder.findViewById(R.id.area_big_new);
      TextView title = viewHolder.findViewById(R.id.title_big_news);
      TextView month = viewHolder.findViewById(R.id.month_big_news);
      TextView year = viewHolder.findViewById(R.id.year_big_news);

      title.setText(temp.main_title);
      // The date is formatted as yyyy-MM-dd and split on "-", so index 0 is the year, 1 the month
      // and 2 the day. The month view gets MM-dd and the year view gets yyyy.
      String[] str = StringUtils.split(DateUtils.date2String(temp.add_time, "yyyy-MM-dd"), "-");
      month.setText(str[1] + "-" + str[2]);
      year.setText(str[0]);

      clickArea.setOnClickListener(v -> {
        // The category is written onto the News object itself at click time, so it stays set for
        // later uses of the same instance.
        if (!TextUtils.isEmpty(CategoryName)) {
          temp.category = CategoryName;
        }
        NewsDetail1Activity.startActivity(mContext,temp);
      });
    }
  }

  @Override
  public int getRecycleViewItemType(int position) {
    // One view type, matching the single layout in getItemLayouts.
    return 0;
  }
}
