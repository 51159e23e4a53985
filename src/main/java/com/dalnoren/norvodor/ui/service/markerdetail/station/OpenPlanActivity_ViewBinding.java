/*
 * Connects the eight view fields of OpenPlanActivity to the views in the layout and later clears
 * them. The constructor looks up each view by id in source and sets the matching field on the
 * target, requiring both that the view exists and that it has the expected type. unbind sets the
 * same fields back to null and then forgets the target, so the views can be released.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.StringDownList;

public class OpenPlanActivity_ViewBinding<T extends OpenPlanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OpenPlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class, naming the
    // field in the message.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.oilLabel = Utils.findRequiredViewAsType(source, R.id.oil_label, "field 'oilLabel'", TextView.class);
    target.oilGrid = Utils.findRequiredViewAsType(source, R.id.oil_grid, "field 'oilGrid'", GridView.class);
    target.oilSellLayout = Utils.findRequiredViewAsType(source, R.id.oil_sell_layout, "field 'oilSellLayout'", LinearLayout.class);
    target.notoilLabel = Utils.findRequiredViewAsType(source, R.id.notoil_label, "field 'notoilLabel'", TextView.class);
    target.notoilGrid = Utils.findRequiredViewAsType(source, R.id.notoil_grid, "field 'notoilGrid'", GridView.class);
    target.notoilSellLayout = Utils.findRequiredViewAsType(source, R.id.notoil_sell_layout, "field 'notoilSellLayout'", LinearLayout.class);
    target.yearListView = Utils.findRequiredViewAsType(source, R.id.select_year, "field 'yearListView'", StringDownList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtoolbar = null;
    target.oilLabel = null;
    target.oilGrid = null;
    target.oilSellLayout = null;
    target.notoilLabel = null;
    target.notoilGrid = null;
    target.notoilSellLayout = null;
    target.yearListView = null;

    this.target = null;
  }
}
