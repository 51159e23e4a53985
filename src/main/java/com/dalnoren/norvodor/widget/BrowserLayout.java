/*
 * Stacks a 3 dp horizontal progress bar above a WebView that fills the rest of the layout. The
 * WebView's chrome client drives the bar from page load progress, hiding it at 100 and showing it
 * otherwise. removeProgressBar takes the bar out for good. The load methods pass straight through
 * to the WebView.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A WebView under a thin progress bar that fills while a page loads.
 */
public class BrowserLayout extends LinearLayout {
    private final WebView webView;
    /**
     * Not final because removeProgressBar sets it to null, and the progress callback checks for
     * that.
     */
    private ProgressBar progressBar;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 dp converted to pixels: at density 2.0 the bar is 6 px tall.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar reappears whenever a new load reports progress below 100.
                    progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void removeProgressBar() {
        if (progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }
}
