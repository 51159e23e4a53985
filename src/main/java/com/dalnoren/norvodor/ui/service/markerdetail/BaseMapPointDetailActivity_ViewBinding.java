/*
 * Connects a BaseMapPointDetailActivity, or a subclass, to its views. The constructor looks up the
 * toolbar and the collapsing toolbar layout in the source view and assigns them to the target's
 * fields, failing if either is missing. unbind clears both fields.
 */
package com.dalnoren.norvodor.ui.service.markerdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class BaseMapPointDetailActivity_ViewBinding<T extends BaseMapPointDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseMapPointDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mToolbarLayout = null;

    this.target = null;
  }
}
