/*
 * Links the fee-count fragment's five view fields to their layout views by ID when constructed,
 * failing if any required view is missing or has the wrong type. unbind nulls those fields and
 * drops the fragment reference.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class FeesCountFragment_ViewBinding<T extends FeesCountFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FeesCountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.startTextView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'startTextView'", TextView.class);
    target.comSpinner = Utils.findRequiredViewAsType(source, R.id.com_spinner, "field 'comSpinner'", Spinner.class);
    target.departSpinner = Utils.findRequiredViewAsType(source, R.id.depart_spinner, "field 'departSpinner'", Spinner.class);
    target.census = Utils.findRequiredViewAsType(source, R.id.button_census, "field 'census'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_count, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTextView = null;
    target.comSpinner = null;
    target.departSpinner = null;
    target.census = null;
    target.listView = null;

    this.target = null;
  }
}
