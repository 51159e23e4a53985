/*
 * Binds the SalveeBean detail screen's toolbar and five text views by id, and releases them on
 * unbind.
 */
package com.dalnoren.norvodor.ui.service.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class SalveeDetailActivity_ViewBinding<T extends SalveeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is looked up in source and cast; a missing id or a view of another class throws with
   * the field name in the message, so the layout needs all six ids.
   */
  @UiThread
  public SalveeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.textview0 = Utils.findRequiredViewAsType(source, R.id.textview_0, "field 'textview0'", TextView.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview_1, "field 'textview1'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview_2, "field 'textview2'", TextView.class);
    target.textview3 = Utils.findRequiredViewAsType(source, R.id.textview_3, "field 'textview3'", TextView.class);
    target.textview4 = Utils.findRequiredViewAsType(source, R.id.textview_4, "field 'textview4'", TextView.class);
  }

  /**
   * Sets all six fields to null and clears target last; a repeat call sees the null target and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.textview0 = null;
    target.textview1 = null;
    target.textview2 = null;
    target.textview3 = null;
    target.textview4 = null;

    this.target = null;
  }
}
