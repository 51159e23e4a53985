/*
 * Connects PaperListFragment's two view fields to views looked up by ID in a source view, and
 * clears them again on unbind. The constructor fails if either view is missing or of another type.
 */
package com.dalnoren.norvodor.ui.news.paper.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class PaperListFragment_ViewBinding<T extends PaperListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PaperListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.errorPager = null;

    this.target = null;
  }
}
