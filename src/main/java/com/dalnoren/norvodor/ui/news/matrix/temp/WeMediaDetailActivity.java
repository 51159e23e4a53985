/*
 * Shows a web page inside a WebView under a toolbar, taking the page address from the "url" intent
 * extra. onCreate inflates the layout and binds the views. initView then sets the toolbar and,
 * when the extra is present, configures and loads the WebView. The nested client handles every
 * navigation. Two sinaweibo addresses open the Weibo app's profile screen when that app is
 * installed, and any other address is loaded again in the same WebView.
 */
package com.dalnoren.norvodor.ui.news.matrix.temp;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;

/**
 * 功能介绍：新浪微博的详情
 */
public class WeMediaDetailActivity extends BaseActivity {

    @BindView(R.id.web_we_media)
    WebView webView;
    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_media_detail);
        // Binding must come after setContentView so the annotated views exist, and before
        // initView, which uses both fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.weiBo);
        setToolbar(mToolbar);
        String url = getIntent().getStringExtra("url");
        // Without the extra, the WebView keeps its default settings, loads nothing and gets no
        // custom client.
        if (url != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.loadUrl(url);
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.setWebViewClient(new MyWebViewClient());
        }
    }


    /**
     * 拦截点击之后的事件
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("url", url);
            // The splash address must match exactly, while the cardlist branch accepts any address
            // that contains its prefix, such as one with extra path or query text.
            if ("sinaweibo://splash".equals(url)) {
                //调到原来的几口ProfileInfoActivity
                ComponentName cName = new ComponentName("com.sina.weibo", "com.sina.weibo.page.ProfileInfoActivity");
                // The launch intent is fetched to learn whether the package is installed, and its
                // component is then replaced with the profile activity.
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage("com.sina.weibo");
                // 未安装微博时为 null
                if (intent != null) {
                    //跳转到某一页面需要用到这个
                    intent.setComponent(cName);
                    startActivity(intent);
                }
            } else if (url.contains("sinaweibo://cardlist")) {
                ComponentName cName = new ComponentName("com.sina.weibo", "com.sina.weibo.page.ProfileInfoActivity");
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage("com.sina.weibo");
                if (intent != null) {
                    intent.setComponent(cName);
                    startActivity(intent);
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true keeps the WebView from loading the address itself. Ordinary pages are
            // loaded by the explicit loadUrl above, and Weibo addresses are dropped when the app
            // is missing.
            return true;
        }
    }

}
