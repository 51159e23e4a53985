/*
 * Shows one news item. The caller's News fills the title and subtitle at once; initData then
 * fetches the full record by id, and showDetail fills the toolbar, the time-and-reads line and the
 * HTML body. The item travels both in the static mNews and as a Serializable extra, and onCreate
 * prefers the extra. Because initView reads mNews before the fetch returns, a News must reach
 * onCreate through one of these two routes.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseDataOld;
import com.dalnoren.norvodor.entity.news.News;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.BrowserLayout;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 新闻详情
 */
public class NewsDetail1Activity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.news_body_title)
    TextView newsBodyTitle;
    @BindView(R.id.news_subtitle)
    TextView newsSubtitle;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.news_body_details)
    BrowserLayout newsBodyDetails;


    /**
     * The news item is passed through this static field and as an Intent extra, which onCreate
     * reads back. initData later replaces it with the fetched record. Being static, it outlives the
     * activity instance.
     */
    private static News mNews;

    /**
     * Entry point for callers: it sets both the static field and the extra before starting, so
     * onCreate finds the item either way.
     */
    public static void startActivity(Context context, News model) {
        mNews = model;
        Intent intent = new Intent(context, NewsDetail1Activity.class);
        intent.putExtra("news", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail1);
        ButterKnife.bind(this);
        // When the extra is present it replaces the static value, so a recreated activity uses the
        // item from its own Intent.
        if (getIntent().hasExtra("news")) {
            mNews = (News) getIntent().getSerializableExtra("news");
        }
        // initView must run before initData, because it shows the passed item's title and subtitle
        // while the fetch is still pending.
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // The user id is turned into a String by concatenation, and ids carries the id of the news
        // item to fetch.
        params.put("user_id", User.getInstance().id + "");
        params.put("ids", mNews.id);
        NetWorks.getInstance().getPlayApi().getNewsInfo(params)
                .compose(RxSchedulers.<ResponseDataOld<News>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseDataOld<News>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("正在加载...");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("加载失败");
                        hideLoading();
                    }

                    @Override
                    public void onNext(ResponseDataOld<News> newsResponseDataOld) {
                        // This check reads code, and a failure shows description as a toast; on
                        // success the first list item replaces mNews before showDetail runs.
                        if (newsResponseDataOld.code == 0) {
                            mNews = newsResponseDataOld.data.list.get(0);
                            showDetail();
                        } else {
                            showToast(newsResponseDataOld.description);
                        }
                    }
                });
    }

    private void initView() {
        setToolbar(mtoolbar);
        newsBodyDetails.removeProgressBar();
        newsBodyTitle.setText(mNews.main_title);
        // An empty or null subtitle hides its view rather than leaving a blank line.
        if (TextUtils.isEmpty(mNews.sub_title))
            newsSubtitle.setVisibility(View.GONE);
        else
            newsSubtitle.setText(mNews.sub_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void showDetail() {
        mtoolbar.setTitle(mNews.category);
        // This produces "<time>   阅读人数：<count>" followed by a newline and "摘要：<summary>". The
        // second line is empty when there is no summary.
        String tags = String.format("%s   阅读人数：%s\n%s",
                DateUtils.date2String(mNews.add_time, "yyyy-MM-dd HH:mm"),
                mNews.read_num,
                TextUtils.isEmpty(mNews.summary) ? "" : "摘要：" + mNews.summary);
        tag.setText(tags);
        if (StringUtils.isNotBlank(mNews.content)){
            // The body content is wrapped in a UTF-8 page with a device-width viewport. Its styles
            // set paragraphs to 15px text at 95% width, centred, and make paragraph images
            // full-width blocks.
            String temp = "<html><head><meta charset=\"UTF-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\" />" +
                    "</head>   <style type=\"text/css\">\n" +
                    "    \tp{\n" +
                    "    \t\tfont-size: 15px;\n" +
                    "    \t\twidth:95%;\n" +
                    "    \t\tmargin:0 auto;\n" +
                    "    \t}\n" +
                    "    \tp img{\n" +
                    "    \t\twidth:100%;\n" +
                    "    \t\tdisplay: block;\n" +
                    "    \t}\n" +
                    "    </style><body>"+mNews.content+"</body></html>";
            // replaceAll takes a regex and puts Config.PHP_URL in front of every src attribute
            // value, so src="/a.jpg" becomes src="<PHP_URL>/a.jpg"; a $ or backslash in PHP_URL
            // would be read as a replacement token.
            String htmlStr = temp.replaceAll("src=\"", "src=\"" + Config.PHP_URL);
            newsBodyDetails.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        }else {
            // Blank or missing content still loads a page, showing placeholder text instead of an
            // empty view.
            String htmlStr = "<html><head></head><body>暂无内容</body></html>";
            newsBodyDetails.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        }
    }

}
