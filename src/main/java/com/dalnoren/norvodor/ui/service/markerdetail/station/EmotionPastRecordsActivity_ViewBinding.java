/*
 * Connects the emotion-history screen's nine view fields to their views by id and clears them
 * again. The constructor looks up each view in source and assigns it to the matching field with
 * the expected type. unbind sets the same nine fields to null and then drops the target, so it can
 * run only once.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.FaceStatisticsLayout;

public class EmotionPastRecordsActivity_ViewBinding<T extends EmotionPastRecordsActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes ButterKnife throw,
   * naming the field in the message.
   */
  @UiThread
  public EmotionPastRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field \'mToolbar\'", Toolbar.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field \'dateTextView\'", TextView.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field \'photoImg\'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field \'position\'", TextView.class);
    target.emotionEmployee = Utils.findRequiredViewAsType(source, R.id.emotion_employee, "field \'emotionEmployee\'", FaceStatisticsLayout.class);
    target.emotionManager = Utils.findRequiredViewAsType(source, R.id.emotion_manager, "field \'emotionManager\'", FaceStatisticsLayout.class);
    target.emotionPastRecords = Utils.findRequiredViewAsType(source, R.id.emotion_past_records, "field \'emotionPastRecords\'", XRecyclerView.class);
    target.emotionDate = Utils.findRequiredViewAsType(source, R.id.emotion_date, "field \'emotionDate\'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is read into a local so it can be cleared last; a second call finds it null and
    // throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.dateTextView = null;
    target.photoImg = null;
    target.name = null;
    target.position = null;
    target.emotionEmployee = null;
    target.emotionManager = null;
    target.emotionPastRecords = null;
    target.emotionDate = null;

    this.target = null;
  }
}
