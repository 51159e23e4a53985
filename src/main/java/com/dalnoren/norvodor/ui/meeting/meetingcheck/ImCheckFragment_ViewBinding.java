/*
 * Connects an ImCheckFragment to its inflated layout. The constructor looks up the three required
 * views by id, stores them in the fragment's fields and sends clicks on the scan button to the
 * fragment's onClick. unbind undoes all of this.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class ImCheckFragment_ViewBinding<T extends ImCheckFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View scanQrocView;

  @UiThread
  public ImCheckFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_qroc, "field 'scanQroc' and method 'onClick'");
    target.scanQroc = Utils.castView(view, R.id.scan_qroc, "field 'scanQroc'", Button.class);
    scanQrocView = view;
    // DebouncingOnClickListener drops repeat clicks that come in before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mrecycleview = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mrecycleview'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanQroc = null;
    target.mrecycleview = null;
    // Nulling the fields releases the views from the fragment.
    target.errorPager = null;

    scanQrocView.setOnClickListener(null);
    scanQrocView = null;

    this.target = null;
  }
}
