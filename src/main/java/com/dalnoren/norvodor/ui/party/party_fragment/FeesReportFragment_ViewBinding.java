/*
 * Binds the fragment's three views by id: the constructor finds each required view, checks its
 * type and assigns it to the target's field, and unbind clears them so the views are no longer
 * held. A second unbind throws, because the target reference is nulled after the first one.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class FeesReportFragment_ViewBinding<T extends FeesReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FeesReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_report, "field 'listView'", ListView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTextView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.membeQuer, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target last makes this check fail on any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.dateTextView = null;
    target.button = null;

    this.target = null;
  }
}
