/*
 * Binds the five view fields of an ExpenseOpenActivity to their views by id, and clears them again
 * on unbind. The constructor does the lookups, and unbind nulls the fields and drops the target,
 * so a second unbind throws.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station.mp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.NetsGridView;
import com.dalnoren.norvodor.widget.StringDownList;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

public class ExpenseOpenActivity_ViewBinding<T extends ExpenseOpenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExpenseOpenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.yearListView = Utils.findRequiredViewAsType(source, R.id.select_year, "field 'yearListView'", StringDownList.class);
    target.leftLabel = Utils.findRequiredViewAsType(source, R.id.left_label, "field 'leftLabel'", TextView.class);
    target.rightGrid = Utils.findRequiredViewAsType(source, R.id.right_grid, "field 'rightGrid'", NetsGridView.class);
    target.choseCategory = Utils.findRequiredViewAsType(source, R.id.chose_category, "field 'choseCategory'", OrgnizationDropList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtoolbar = null;
    target.yearListView = null;
    target.leftLabel = null;
    target.rightGrid = null;
    target.choseCategory = null;

    // Dropping the target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
