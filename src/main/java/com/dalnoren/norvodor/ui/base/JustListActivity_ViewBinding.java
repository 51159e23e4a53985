/*
 * Connects JustListActivity's three annotated view fields to views under the given root. The
 * constructor looks each view up by id, casts it to the field's type, and fails with the quoted
 * field name if it is missing. unbind clears the fields and the target, so a second call throws.
 */
package com.dalnoren.norvodor.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class JustListActivity_ViewBinding<T extends JustListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JustListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Writes the activity's fields directly, so those fields must not be private and this class
    // must stay in the same package.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'toolbar'", Toolbar.class);
    target.mrecycleview = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mrecycleview'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mrecycleview = null;
    target.errorPager = null;

    this.target = null;
  }
}
