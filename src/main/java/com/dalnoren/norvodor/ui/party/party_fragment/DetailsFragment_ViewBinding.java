/*
 * Binds and releases the four views of the member details fragment. The constructor finds the
 * company and department spinners, the query button and the member list under source by id, checks
 * each against its widget type and assigns it to the fragment's fields. unbind nulls those four
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class DetailsFragment_ViewBinding<T extends DetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.comSpinner = Utils.findRequiredViewAsType(source, R.id.com_spinner, "field 'comSpinner'", Spinner.class);
    target.depSpinner = Utils.findRequiredViewAsType(source, R.id.depart_spinner, "field 'depSpinner'", Spinner.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.query, "field 'button'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.memberDetail_lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comSpinner = null;
    target.depSpinner = null;
    target.button = null;
    target.listView = null;

    // Dropping the target releases the fragment and makes a later unbind fail at the guard.
    this.target = null;
  }
}
