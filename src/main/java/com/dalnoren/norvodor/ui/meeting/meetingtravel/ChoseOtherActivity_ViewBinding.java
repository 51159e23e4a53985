/*
 * Looks up the five views of ChoseOtherActivity's layout by id, casts them and stores them in the
 * activity's fields. unbind then nulls those fields again.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class ChoseOtherActivity_ViewBinding<T extends ChoseOtherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseOtherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The message string names the field in the exception thrown when the id is missing or the
    // view has a different type.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtoolbar = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.errorPager = null;

    this.target = null;
  }
}
