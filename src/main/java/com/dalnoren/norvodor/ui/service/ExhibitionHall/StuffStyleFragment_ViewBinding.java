/*
 * Connects StuffStyleFragment's @BindView fields and its @OnClick method to the views under a
 * given root, and undoes this in unbind. The constructor finds each required view by id and casts
 * it to the field's type. The time_honour view fills timeHonour and also gets a listener that
 * calls onClick. unbind clears the fields and that listener, and it can run only once per binding.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

public class StuffStyleFragment_ViewBinding<T extends StuffStyleFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the time_honour view so that unbind can remove its click listener.
   */
  private View view2131558638;

  @UiThread
  public StuffStyleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.time_honour, "field 'timeHonour' and method 'onClick'");
    target.timeHonour = Utils.castView(view, R.id.time_honour, "field 'timeHonour'", TextView.class);
    view2131558638 = view;
    // ButterKnife's DebouncingOnClickListener passes the click on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.selectCompany = Utils.findRequiredViewAsType(source, R.id.select_company, "field 'selectCompany'", OrgnizationDropList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.errorPager = null;
    target.timeHonour = null;
    target.selectCompany = null;

    view2131558638.setOnClickListener(null);
    view2131558638 = null;

    this.target = null;
  }
}
