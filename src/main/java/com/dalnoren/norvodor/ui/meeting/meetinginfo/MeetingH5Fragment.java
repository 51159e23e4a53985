/*
 * Shows a fixed web page in a BrowserLayout and lets the host send back presses into the page's
 * history. After lazy view creation, initView loads the page and keeps the layout's WebView, which
 * goBack then uses. MeetingInfosActivity's onBackPressed uses goBack's result to decide whether to
 * handle back itself.
 */
package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.widget.BrowserLayout;

/**
 * 文件描述：会议信息（H5）
 */
@Deprecated
public class MeetingH5Fragment extends LazyFragment {
    @BindView(R.id.news_body_details)
    BrowserLayout newsBodyDetails;
    /**
     * Stays null until initView runs, which happens only once the lazy view has been created.
     */
    private WebView mWebView;
    
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_file_page);
        ButterKnife.bind(this, getContentView());
        initView();
    }
    
    private void initView() {
        newsBodyDetails.loadUrl("http://203.0.113.12:9090/admin/meeting.php");
        mWebView = newsBodyDetails.getWebView();
    }
    
    /**
     * Returns true only when it stepped back in the web history; it returns false when there is no
     * WebView yet or no history, leaving the caller to handle back.
     */
    public boolean goBack() {
        if (mWebView == null) {
            return false;
        }else {
            boolean canGoBack = mWebView.canGoBack();
            if (canGoBack) {
                mWebView.goBack();
            }
            return canGoBack;
        }
    }
}
