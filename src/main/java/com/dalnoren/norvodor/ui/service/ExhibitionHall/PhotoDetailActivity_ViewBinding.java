/*
 * Binds PhotoDetailActivity's toolbar, photo pager and caption view by id when constructed, and
 * nulls those fields on unbind so the activity no longer points at its views.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.PhotoViewPager;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", PhotoViewPager.class);
    target.mPhotoDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.photo_detail_title_tv, "field 'mPhotoDetailTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mViewpager = null;
    target.mPhotoDetailTitleTv = null;

    this.target = null;
  }
}
