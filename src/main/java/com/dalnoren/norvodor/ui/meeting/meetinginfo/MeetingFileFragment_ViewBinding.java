/*
 * Fills MeetingFileFragment's two view fields with views found by id in the source view, and
 * clears them on unbind. The constructor requires both views to exist with the expected types.
 * unbind nulls the fields and then the target, so a second unbind throws IllegalStateException.
 */
package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class MeetingFileFragment_ViewBinding<T extends MeetingFileFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  protected T target;

  @UiThread
  public MeetingFileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name is used in
    // that error message.
    target.mrecycleview = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mrecycleview'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mrecycleview = null;
    target.errorPager = null;

    this.target = null;
  }
}
