/*
 * Binds LazyCommentFragment's two annotated view fields to views found by id under a given root
 * view, and clears them again. The constructor throws with the field's name when a view is missing
 * or has another type. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dalnoren.norvodor.ui.news.newsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class LazyCommentFragment_ViewBinding<T extends LazyCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LazyCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mrecycleview = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mrecycleview'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrecycleview = null;
    target.errorPager = null;

    this.target = null;
  }
}
