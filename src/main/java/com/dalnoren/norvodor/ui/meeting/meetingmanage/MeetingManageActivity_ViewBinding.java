/*
 * Finds the toolbar and the grid in the given root view and assigns them to the target activity's
 * fields, then clears those fields on unbind.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class MeetingManageActivity_ViewBinding<T extends MeetingManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.magGrid = Utils.findRequiredViewAsType(source, R.id.mag_grid, "field 'magGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.magGrid = null;

    this.target = null;
  }
}
