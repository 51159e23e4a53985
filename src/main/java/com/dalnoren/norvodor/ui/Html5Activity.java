/*
 * Shows one of three kinds of content in the BrowserLayout's WebView, chosen by the "type" extra:
 * plain text, a notice with a centred heading, or a page loaded by URL. startActivity packs the
 * type and a string map into an Intent. onCreate reads them back and initData dispatches on the
 * type. The text and notice paths fill an HTML template with String.format, prefix each src=" with
 * Config.RESOURCE_URL and load the markup directly. The 问卷 path loads the map's "url".
 */
package com.dalnoren.norvodor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.widget.BrowserLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class Html5Activity extends BaseActivity {
  
  /**
   * Type codes passed through the "type" extra and switched on in initData.
   */
  public static final int 文本 = 0;
  public static final int 问卷 = 1;
  public static final int 通知 = 2;

  /**
   * Source-retained, so it only serves as a lint check on the type argument of startActivity.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({文本, 问卷})
  public @interface WebTypes{}
  
  @BindView(R.id.mtoolbar) Toolbar mtoolbar;
  @BindView(R.id.news_body_details)
  BrowserLayout newsBodyDetails;

  private int mType;
  private HashMap<String,String> mData;

  /**
   * @param data HashMap<String,String>
   *             0、文本 2、通知 包含 {title:"",content:""}
   *             1、问卷 包含：{title:"",url:""}
   */
  public static void startActivity(Context context, @WebTypes int type,HashMap<String,String> data){
    Intent intent = new Intent(context, Html5Activity.class);
    intent.putExtra("type", type);
    intent.putExtra("data", data);
    // NEW_TASK lets callers start this activity from a non-Activity context, such as the
    // application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.content_html5);
    ButterKnife.bind(this);
    // A missing "type" extra falls back to 文本.
    mType = getIntent().getIntExtra("type", 文本);
    // mData must be present for every load path, since each one calls mData.get.
    mData = (HashMap<String,String>) getIntent().getSerializableExtra("data");
    initData();
  }

  private void initData() {
    // A type outside the three cases matches nothing, so the WebView stays empty.
    switch (mType){
      case 文本:
        loadText();
        break;
      case 问卷:
        loadQueasuria();
        break;
      case 通知:
        loadNotice();
        break;
    }
  }

  private void loadNotice() {
    // Two %s slots: the first fills the centred h2 heading and the second takes the content as raw
    // HTML.
    String file = "" +
      "        <!DOCTYPE html>\n" +
      "<html lang=\"en\">\n" +
      "<head>\n" +
      "\t<meta charset=\"UTF-8\">\n" +
      "\t<style type=\"text/css\">\n" +
      "\t\th2{\n" +
      "\t\t\ttext-align: center;\n" +
      "\t\t}\n" +
      "\t</style>\n" +
      "</head>\n" +
      "<body>\n" +
      "\t<h2>%s</h2>\n" +
      "\t%s\n" +
      "</body>\n" +
      "</html>";

    mtoolbar.setTitle("通知详情");
    String title = mData.get("title");
    // Only the title is HTML-encoded, so "A<B" becomes "A&lt;B" and shows as text. A null title is
    // passed as null, which String.format prints as "null". The content goes in as markup.
    String str = String.format(file, title == null ? null : TextUtils.htmlEncode(title),mData.get("content"));
    setToolbar(mtoolbar);

    // This is a regex replace, so every src=" in the page gets Config.RESOURCE_URL put in front of
    // the path it starts.
    String htmlStr = str.replaceAll("src=\"","src=\"" + Config.RESOURCE_URL);
    // No base URL is given, so resource paths only resolve once the src prefix has made them
    // absolute.
    newsBodyDetails.getWebView().loadDataWithBaseURL(null,htmlStr, "text/html", "utf-8", null);
  }

  private void loadText(){
    mtoolbar.setTitle(mData.get("title"));
    setToolbar(mtoolbar);
    String file = "" +
      "        <!DOCTYPE html>\n" +
      "<html lang=\"en\">\n" +
      "<head>\n" +
      "\t<meta charset=\"UTF-8\">\n" +
      "\t<style type=\"text/css\">\n" +
      "\t\th2{\n" +
      "\t\t\ttext-align: center;\n" +
      "\t\t}\n" +
      "\t</style>\n" +
      "</head>\n" +
      "<body>\n" +
      "\t%s\n" +
      "</body>\n" +
      "</html>";

    // The template has a single slot, which takes the content as raw HTML. The title goes only to
    // the toolbar.
    String str = String.format(file, mData.get("content"));
    String htmlStr = str.replaceAll("src=\"","src=\"" + Config.RESOURCE_URL);
    newsBodyDetails.getWebView().loadDataWithBaseURL(null,htmlStr, "text/html", "utf-8", null);
  }

  private void loadQueasuria() {
    mtoolbar.setTitle(mData.get("title"));
    setToolbar(mtoolbar);
    // Loads the page by URL instead of through a template, so there is no src rewriting.
    newsBodyDetails.getWebView().loadUrl(mData.get("url"));
  }
}
