/*
 * Shows one paper article: the NewsBean from the intent supplies the toolbar title and the address
 * loaded into the browser view.
 */
package com.dalnoren.norvodor.ui.news.paper;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.news.paper.bean.NewsBean;
import com.dalnoren.norvodor.widget.BrowserLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 报刊文章: shows the page of the NewsBean passed as the Serializable extra "newsbean".
 */
public class PaperDetailActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.news_body_details)
    BrowserLayout newsBodyDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_detail);
        ButterKnife.bind(this);
        // The extra must hold a NewsBean; the code does not check for null before reading it.
        NewsBean bean = (NewsBean) getIntent().getSerializableExtra("newsbean");
        // A missing title leaves the toolbar with the title it already had.
        if (bean.getTitle() != null) {
            mtoolbar.setTitle(bean.getTitle());
        }
        setToolbar(mtoolbar);
        // The html field is passed to loadUrl, so it is loaded as an address.
        newsBodyDetails.loadUrl(bean.getHtml());
    }
}
