/*
 * Binds and releases the two views of the QR code screen. The constructor finds the toolbar and
 * the image view under source by id, checks each against its type and stores it in the activity's
 * fields. unbind nulls both fields and the target, and throws if it is called a second time.
 */
package com.dalnoren.norvodor.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class QRCodeViewActivity_ViewBinding<T extends QRCodeViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QRCodeViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.image_qr_code = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'image_qr_code'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.image_qr_code = null;

    this.target = null;
  }
}
