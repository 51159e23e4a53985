/*
 * Wires the views of the MeetingCreateActivity layout into the activity's fields and sends clicks
 * on the two time-choice buttons and the submit control to the activity's single onClick(View),
 * which has to tell them apart by view id. The constructor does every lookup at once, from the
 * activity and the root view to search. unbind() reverses it by nulling the activity's fields,
 * then detaching the three listeners kept here. Call unbind() at most once; a second call throws
 * because target is already null.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.LocationDownList;

public class MeetingCreateActivity_ViewBinding<T extends MeetingCreateActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove its listener; the activity's startTimeChoseBtn field points
   * to the same view but is nulled on its own.
   */
  private View startTimeChoseBtnView;

  private View endTimeChoseBtnView;

  private View submitCreateView;

  /**
   * Every required lookup throws if source lacks the id or the view has another type, so the
   * layout must contain all ids below; the quoted text only names the field or method in that
   * error.
   */
  @UiThread
  public MeetingCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.startTimeEdt = Utils.findRequiredViewAsType(source, R.id.start_time_edt, "field 'startTimeEdt'", TextView.class);
    // Looked up as a plain View first because it is used twice: cast into the target field, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.start_time_chose_btn, "field 'startTimeChoseBtn' and method 'onClick'");
    target.startTimeChoseBtn = Utils.castView(view, R.id.start_time_chose_btn, "field 'startTimeChoseBtn'", ImageButton.class);
    startTimeChoseBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // passes the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endTimeEdt = Utils.findRequiredViewAsType(source, R.id.end_time_edt, "field 'endTimeEdt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_time_chose_btn, "field 'endTimeChoseBtn' and method 'onClick'");
    target.endTimeChoseBtn = Utils.castView(view, R.id.end_time_chose_btn, "field 'endTimeChoseBtn'", ImageButton.class);
    endTimeChoseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", LocationDownList.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", LocationDownList.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", LocationDownList.class);
    target.activityMeetingCreate = Utils.findRequiredViewAsType(source, R.id.activity_meeting_create, "field 'activityMeetingCreate'", LinearLayout.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", EditText.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", EditText.class);
    target.inputPeople = Utils.findRequiredViewAsType(source, R.id.input_people, "field 'inputPeople'", TextView.class);
    target.inputLead = Utils.findRequiredViewAsType(source, R.id.input_lead, "field 'inputLead'", TextView.class);
    target.inputOrger = Utils.findRequiredViewAsType(source, R.id.input_orger, "field 'inputOrger'", TextView.class);
    target.inputLiexi = Utils.findRequiredViewAsType(source, R.id.input_liexi, "field 'inputLiexi'", TextView.class);
    // submit_create has no field in the activity, only the click method, so this view is kept
    // solely for unbind().
    view = Utils.findRequiredView(source, R.id.submit_create, "method 'onClick'");
    submitCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since this.target is set to null as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtoolbar = null;
    target.startTimeEdt = null;
    target.startTimeChoseBtn = null;
    target.endTimeEdt = null;
    target.endTimeChoseBtn = null;
    target.province = null;
    target.city = null;
    target.country = null;
    target.activityMeetingCreate = null;
    target.inputTitle = null;
    target.detailAddress = null;
    target.inputPeople = null;
    target.inputLead = null;
    target.inputOrger = null;
    target.inputLiexi = null;

    // Removing the listeners stops these views from holding anonymous listeners that capture the
    // activity.
    startTimeChoseBtnView.setOnClickListener(null);
    startTimeChoseBtnView = null;
    endTimeChoseBtnView.setOnClickListener(null);
    endTimeChoseBtnView = null;
    submitCreateView.setOnClickListener(null);
    submitCreateView = null;

    this.target = null;
  }
}
