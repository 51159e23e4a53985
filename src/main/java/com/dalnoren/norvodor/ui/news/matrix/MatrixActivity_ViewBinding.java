/*
 * Connects a MatrixActivity to its layout views. The constructor finds each view by id in source,
 * casts it to its field type and assigns it to the target, and it routes search button clicks
 * through a debouncing listener to target.onClick. unbind undoes this and may run only once.
 */
package com.dalnoren.norvodor.ui.news.matrix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;

public class MatrixActivity_ViewBinding<T extends MatrixActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View searchBtnView;

  @UiThread
  public MatrixActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'toolbar'", Toolbar.class);
    target.searchEditview = Utils.findRequiredViewAsType(source, R.id.search_editview, "field 'searchEditview'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", ImageButton.class);
    searchBtnView = view;
    // DebouncingOnClickListener passes clicks on to doClick, so target.onClick is called through
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.searchEditview = null;
    target.searchBtn = null;
    target.mRecyclerView = null;
    target.errorPager = null;

    // The listener is removed so the view no longer holds a reference to the target.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    this.target = null;
  }
}
