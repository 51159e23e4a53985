/*
 * Builds pages for a rolling banner from a mixed list. News and ForumBean elements each become a
 * ViewFactory banner page with a picture and a caption. Tapping a page opens the news or forum
 * detail screen. Any other element shows a fixed fallback image and label. setmList swaps in a new
 * list and refreshes the pager.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.ui.news.newsdetail.NewsDetailActivity2;
import com.dalnoren.norvodor.ui.service.microbbs.ForumDetailActivity;
import com.dalnoren.norvodor.utils.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {

  private Context mContext;

  private List mList = new ArrayList();

  public BannerAdapter(Context context) {
    this.mContext = context;
  }

  public void setmList(List list) {
    // The list is stored by reference. Null is allowed and makes getCount return 0.
    this.mList = list;
    notifyDataSetChanged();
  }

  @Override
  public View getView(ViewGroup container, int position) {
    View temp;
    if (mList.get(position) instanceof News) {
      final News temp1 = (News) mList.get(position);
      temp = ViewFactory.getBannerPager(container.getContext(), temp1.getHeadPic(), temp1.main_title);
      // The listener reads mList at click time, so after setmList it opens whatever News is now at
      // this index.
      temp.setOnClickListener(v -> NewsDetailActivity2.startActivity(mContext, ((News) mList.get(position)).id, ((News) mList.get(position)).main_title));
    } else if (mList.get(position) instanceof ForumBean) {
      final ForumBean temp1 = (ForumBean) mList.get(position);
      temp = ViewFactory.getBannerPager(container.getContext(), temp1.getPic(), temp1.getContent());
      // Unlike the News branch, this captures the ForumBean bound at build time.
      temp.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ForumDetailActivity.class).putExtra("ForumBean", temp1)));
    } else {
      temp = ViewFactory.getBannerPager(container.getContext(), "http://203.0.113.10:8080/images/news/20161101042002_0_0.jpg", "出现其他类型");
    }
    return temp;
  }

  @Override
  public int getCount() {
    // A null list counts as no pages.
    return mList == null ? 0 : mList.size();
  }
}
