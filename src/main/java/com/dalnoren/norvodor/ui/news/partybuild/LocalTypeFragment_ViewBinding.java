/*
 * Binds LocalTypeFragment's three annotated view fields from their ids under the given root view,
 * and nulls them again on unbind.
 */
package com.dalnoren.norvodor.ui.news.partybuild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

public class LocalTypeFragment_ViewBinding<T extends LocalTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LocalTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
    target.selectCompany = Utils.findRequiredViewAsType(source, R.id.select_company, "field 'selectCompany'", OrgnizationDropList.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorPager = null;
    target.selectCompany = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
