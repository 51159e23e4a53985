/*
 * Connects the five view fields of NewsDetail1Activity to views found by id under the given root,
 * and clears them again on unbind.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.BrowserLayout;

public class NewsDetail1Activity_ViewBinding<T extends NewsDetail1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDetail1Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.newsBodyTitle = Utils.findRequiredViewAsType(source, R.id.news_body_title, "field 'newsBodyTitle'", TextView.class);
    target.newsSubtitle = Utils.findRequiredViewAsType(source, R.id.news_subtitle, "field 'newsSubtitle'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.newsBodyDetails = Utils.findRequiredViewAsType(source, R.id.news_body_details, "field 'newsBodyDetails'", BrowserLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views.
    target.mtoolbar = null;
    target.newsBodyTitle = null;
    target.newsSubtitle = null;
    target.tag = null;
    target.newsBodyDetails = null;

    this.target = null;
  }
}
