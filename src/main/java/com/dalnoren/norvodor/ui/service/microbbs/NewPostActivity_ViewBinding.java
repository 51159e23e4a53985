/*
 * Wires NewPostActivity's toolbar, text field and grid to their views by id in the constructor,
 * and unbind sets them back to null. ButterKnife.bind in the activity's onCreate is what creates
 * it.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class NewPostActivity_ViewBinding<T extends NewPostActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewPostActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'postContent'", EditText.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.postContent = null;
    target.noScrollgridview = null;

    this.target = null;
  }
}
