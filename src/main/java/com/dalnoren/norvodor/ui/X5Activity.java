/*
 * Web page screen: startActivity packs the URL and title into the intent, and onCreate inflates
 * the layout, binds views, sets the title and loads the URL into BrowserLayout's web view.
 */
package com.dalnoren.norvodor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.widget.BrowserLayout;

/**
 * Shows a web page, such as an online exam, under a toolbar with the given title.
 */
public class X5Activity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.news_body_details)
    BrowserLayout browserLayout;

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, X5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // NEW_TASK lets callers without an activity, such as a receiver or the application
        // context, start this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_html5);
        // Binding must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        // The title goes on the toolbar before it becomes the action bar; its up arrow finishes
        // the page through BaseActivity.
        mtoolbar.setTitle(getIntent().getStringExtra("title"));
        setToolbar(mtoolbar);
        browserLayout.getWebView().loadUrl(getIntent().getStringExtra("url"));
    }
}
