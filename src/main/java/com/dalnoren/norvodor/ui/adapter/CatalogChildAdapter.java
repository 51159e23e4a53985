/*
 * Lists a paper's catalog in a ListView. Row 0 is a page header showing the page name, and every
 * later row shows an article title with an optional thumbnail. Both the image URL and the
 * detail-page URL are built by cutting the last 14 characters off articleUrl and appending a path.
 * Tapping an article row wraps its id, title and built HTML URL in a NewsBean and opens
 * PaperDetailActivity with it. setPageName should be called before the list is drawn, because row
 * 0 reads pageName at bind time.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.ui.news.paper.PaperDetailActivity;
import com.dalnoren.norvodor.ui.news.paper.bean.NewsBean;
import com.dalnoren.norvodor.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CatalogChildAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so clear() empties that same list
     * object before notifying the view.
     */
    public List<FiguresPaper.ArticleData> lists = new ArrayList<FiguresPaper.ArticleData>();
    public Context context;
    private String articleUrl;

    public void clear() {
        lists.clear();
        this.notifyDataSetChanged();
    }

    public CatalogChildAdapter(Context context, List<FiguresPaper.ArticleData> lists, String articleUrl) {
        this.lists = lists;
        this.context = context;
        this.articleUrl = articleUrl;
    }

    /**
     * Text for the row-0 header; it stays null until setPageName is called.
     */
    String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // The layout is inflated without a parent, and its inner view with id
            // item_paper_catalog_child_view becomes the row, so the lookups below search under
            // that view.
            convertView = View.inflate(context, R.layout.item_paper_catalog_child_view,
                    null)
                    .findViewById(R.id.item_paper_catalog_child_view);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.tv_headview_catalog_item = (TextView) convertView.findViewById(R.id.tv_headview_catalog_item);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.left_image);
            viewHolder.page_layout = (LinearLayout) convertView.findViewById(R.id.page_layout);
            viewHolder.title_layout = (RelativeLayout) convertView.findViewById(R.id.title_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FiguresPaper.ArticleData paperNewsDataBean = (FiguresPaper.ArticleData) lists.get(position);

        // Row 0 is always the header: its article data is not shown and its title layout is
        // hidden, so it cannot be tapped through to a detail page.
        if (position == 0) {
            viewHolder.page_layout.setVisibility(View.VISIBLE);
            viewHolder.title_layout.setVisibility(View.GONE);
            viewHolder.tv_headview_catalog_item.setText(pageName);
        } else {
            viewHolder.page_layout.setVisibility(View.GONE);
            viewHolder.title_layout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(paperNewsDataBean.pic)) {

                viewHolder.img.setVisibility(View.GONE);
                viewHolder.title.setText(paperNewsDataBean.title);
            } else {
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.title.setText(paperNewsDataBean.title);
                // articleUrl must be at least 14 characters or substring throws; a 40-character
                // articleUrl keeps its first 26 characters before /html/images/ and the picture
                // name.
                String img = articleUrl.substring(0, articleUrl.length() - 14) + "/html/images/" + paperNewsDataBean.pic;
                GlideUtils.displayUrl(viewHolder.img, img, R.drawable.bg_news_pic_default);
            }
        }
        // A new listener is set on every bind, replacing the one on a recycled row, and it reads
        // lists by the bound position at click time.
        viewHolder.title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处添加完整的新闻模型，用于详情界面使用
                FiguresPaper.ArticleData paperNewsDataBean = (FiguresPaper.ArticleData) lists.get(position);
                NewsBean newModle = new NewsBean();
                newModle.setId(paperNewsDataBean.id);
                newModle.setTitle(paperNewsDataBean.title);
                newModle.setHtml(articleUrl.substring(0, articleUrl.length() - 14) + "/html/" + paperNewsDataBean.id + ".html");
                enterDetailActivity(newModle);
            }
        });
        viewHolder.page_layout.setClickable(false);
        return convertView;
    }

    /**
     * The NewsBean goes in under the key newsbean, and the activity is started from the adapter's
     * context with no extra flags, so that context needs to be an Activity.
     */
    private void enterDetailActivity(NewsBean newsBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("newsbean", newsBean);
        Class<?> class1 = PaperDetailActivity.class;
        Intent intent = new Intent(context, class1);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // view控件的本地缓存
    static class ViewHolder {
        public TextView title, tv_headview_catalog_item;
        public ImageView img;
        public LinearLayout page_layout;
        public RelativeLayout title_layout;
    }

}
