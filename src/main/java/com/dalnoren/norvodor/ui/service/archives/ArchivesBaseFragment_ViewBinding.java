/*
 * Connects the archive fragment's four view fields to the views with matching ids and clears them
 * again on unbind.
 */
package com.dalnoren.norvodor.ui.service.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.StringDownList;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

public class ArchivesBaseFragment_ViewBinding<T extends ArchivesBaseFragment> implements Unbinder {
  protected T target;

  /**
   * Looks up each view by id in source and casts it; a missing view or one of another class makes
   * findRequiredViewAsType throw, with the field name in its message.
   */
  @UiThread
  public ArchivesBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
    target.yearListView = Utils.findRequiredViewAsType(source, R.id.select_year, "field 'yearListView'", StringDownList.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.selectCompany = Utils.findRequiredViewAsType(source, R.id.select_company, "field 'selectCompany'", OrgnizationDropList.class);
  }

  /**
   * Nulls all four fields so the fragment keeps no views; target is cleared last, so a second call
   * finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorPager = null;
    target.yearListView = null;
    target.mRecyclerView = null;
    target.selectCompany = null;

    this.target = null;
  }
}
