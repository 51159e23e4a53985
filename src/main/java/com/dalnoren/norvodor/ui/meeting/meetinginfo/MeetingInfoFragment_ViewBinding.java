/*
 * Fills MeetingInfoFragment's newsBodyDetails with the BrowserLayout found by id in the source
 * view, and nulls it on unbind. Once unbind has cleared the target, calling it again throws
 * IllegalStateException.
 */
package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.BrowserLayout;

public class MeetingInfoFragment_ViewBinding<T extends MeetingInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a BrowserLayout; the quoted name appears in
    // that error.
    target.newsBodyDetails = Utils.findRequiredViewAsType(source, R.id.news_body_details, "field 'newsBodyDetails'", BrowserLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, because the target becomes null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.newsBodyDetails = null;

    this.target = null;
  }
}
