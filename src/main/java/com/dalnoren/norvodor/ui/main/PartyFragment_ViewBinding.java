/*
 * Connects PartyFragment's six view fields to views found by id under a given root view, and
 * clears them again on unbind.
 */
package com.dalnoren.norvodor.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.R;

public class PartyFragment_ViewBinding<T extends PartyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PartyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if source has no view with that id or the view is not of the stated class;
    // the quoted text names the field in that failure.
    target.gridView01 = Utils.findRequiredViewAsType(source, R.id.part01_gridView, "field 'gridView01'", GridView.class);
    target.gridView02 = Utils.findRequiredViewAsType(source, R.id.part02_gridView, "field 'gridView02'", GridView.class);
    target.gridView03 = Utils.findRequiredViewAsType(source, R.id.part03_gridView, "field 'gridView03'", GridView.class);
    target.gridView04 = Utils.findRequiredViewAsType(source, R.id.part04_gridView, "field 'gridView04'", GridView.class);
    target.gridView05 = Utils.findRequiredViewAsType(source, R.id.part05_gridView, "field 'gridView05'", GridView.class);
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mtoolbar'", EaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views.
    target.gridView01 = null;
    target.gridView02 = null;
    target.gridView03 = null;
    target.gridView04 = null;
    target.gridView05 = null;
    target.mtoolbar = null;

    this.target = null;
  }
}
