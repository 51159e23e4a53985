/*
 * Binds and releases JustListFragment's two views: the constructor looks up each id in the source
 * view and casts it, failing if a view is missing or of another type, and unbind nulls both fields
 * and the target, so a second unbind throws.
 */
package com.dalnoren.norvodor.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class JustListFragment_ViewBinding<T extends JustListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JustListFragment_ViewBinding(T target, View source) {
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
