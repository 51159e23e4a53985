/*
 * Binds rows of a paper list in one of two modes fixed at construction. Home rows show a cover,
 * name and period, and version rows each nest a catalog list of articles. Every position reports
 * cType as its item type. Tapping a home cover writes the chosen paper into static Constants
 * fields and opens VersionReadActivity. setArticleUrl stores a URL that each nested catalog
 * adapter receives and then rebinds all rows.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.paper.FiguresPaper;
import com.dalnoren.norvodor.entity.paper.old.PaperRoot;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.ui.news.paper.VersionReadActivity;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.widget.MyListView;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PaperListAdapter extends EasyRecyclerViewAdapter {
    private Context mContext ;
    private String articleUrl;
    public final static int PAPER_HOME_LIST = 0;
    public final static int PAPER_VERSION_LIST = 1;
    private int cType;

    public PaperListAdapter(Context ct,@PaperListType int type){
        mContext = ct;
        cType = type;
    }
    /**
     * Source-retained IntDef: lint limits the constructor's type argument to the two constants,
     * and nothing is checked at runtime.
     */
    @IntDef({PAPER_HOME_LIST,PAPER_VERSION_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaperListType {}

    @Override
    public int[] getItemLayouts() {
        // Index 0 serves PAPER_HOME_LIST and index 1 PAPER_VERSION_LIST, matching the constant
        // values.
        return new int[]{R.layout.item_paper_item,R.layout.item_paper_catalog_father_view};
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        switch (getRecycleViewItemType(position)){
            case PAPER_HOME_LIST:
                loadHomeList(viewHolder,position);
                break;
            case PAPER_VERSION_LIST:
                loadVersionList(viewHolder,position);
                break;
        }
    }

    /**
     * The rebind rebuilds each version row's CatalogChildAdapter with the new URL; home rows never
     * read it.
     */
    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
        notifyDataSetChanged();
    }

    private void loadVersionList(EasyRecyclerViewHolder viewHolder, int position) {
        FiguresPaper.PageData temp = (FiguresPaper.PageData) getItem(position);
        // The first article is added twice, so articles [A, B] become the list [A, A, B]. An empty
        // articleDatas makes get(0) throw IndexOutOfBoundsException.
        List<FiguresPaper.ArticleData> lists=new ArrayList<>();
        lists.add(temp.articleDatas.get(0));
        lists.addAll(temp.articleDatas);
        MyListView myListView=(MyListView)viewHolder.findViewById(R.id.lv_item_paper_catalog_father_view);
        // A new child adapter is made on every bind, taking articleUrl as it is at bind time.
        CatalogChildAdapter adapter=new CatalogChildAdapter(mContext,lists,articleUrl);
        adapter.setPageName(temp.version);
        myListView.setAdapter(adapter);
    }

    private void loadHomeList(EasyRecyclerViewHolder holder, int position) {
        PaperRoot.RootUserInfoBean.DataUserInfoBean paperOldDataBean=(PaperRoot.RootUserInfoBean.DataUserInfoBean)getItem(position);
        ImageView cover_pic=(ImageView)holder.getView(R.id.cover);
        GlideUtils.display(cover_pic,paperOldDataBean.cover);
        TextView name=(TextView)holder.getView(R.id.pape_name);
        name.setText(paperOldDataBean.pname);
        TextView date=(TextView)holder.getView(R.id.pape_data);
        // The label text is prefixed directly to period with no formatting, so an unset period
        // shows up as the text null.
        date.setText("出版日期:"+paperOldDataBean.period);
        // Both globals are set before the activity starts. They are shared static state, so each
        // tap overwrites the previous paper and date.
        cover_pic.setOnClickListener(v -> {
            Constants.paperDate= paperOldDataBean.datatime;
            Constants.paper= paperOldDataBean.ptype;
            VersionReadActivity.startActivity(mContext);
        });

    }

    @Override
    public int getRecycleViewItemType(int position) {
        return cType;
    }
}
