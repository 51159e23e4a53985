/*
 * Binds the cadre detail screen's toolbar and its seven text views by id, and releases them on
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

public class CadreDetailActivity_ViewBinding<T extends CadreDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the view is absent from source or not of the expected class, so the
   * layout has to contain all eight ids for the screen to open.
   */
  @UiThread
  public CadreDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.id1 = Utils.findRequiredViewAsType(source, R.id.id1, "field 'id1'", TextView.class);
    target.id2 = Utils.findRequiredViewAsType(source, R.id.id2, "field 'id2'", TextView.class);
    target.id3 = Utils.findRequiredViewAsType(source, R.id.id3, "field 'id3'", TextView.class);
    target.id4 = Utils.findRequiredViewAsType(source, R.id.id4, "field 'id4'", TextView.class);
    target.id5 = Utils.findRequiredViewAsType(source, R.id.id5, "field 'id5'", TextView.class);
    target.id6 = Utils.findRequiredViewAsType(source, R.id.id6, "field 'id6'", TextView.class);
    target.id7 = Utils.findRequiredViewAsType(source, R.id.id7, "field 'id7'", TextView.class);
  }

  /**
   * Releases the toolbar and the seven text views so the activity keeps no references to them;
   * target is cleared last, so calling unbind twice throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtoolbar = null;
    target.id1 = null;
    target.id2 = null;
    target.id3 = null;
    target.id4 = null;
    target.id5 = null;
    target.id6 = null;
    target.id7 = null;

    this.target = null;
  }
}
