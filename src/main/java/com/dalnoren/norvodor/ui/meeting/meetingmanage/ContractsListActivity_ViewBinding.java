/*
 * Links ContractsListActivity's annotated view fields to the views in its layout and sends clicks
 * on the search button to onClick. unbind undoes all of it, clearing the fields and the listener,
 * and can run only once.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

public class ContractsListActivity_ViewBinding<T extends ContractsListActivity> implements Unbinder {
  protected T target;

  private View searchContractsView;

  @UiThread
  public ContractsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.selectStation = Utils.findRequiredViewAsType(source, R.id.select_station, "field 'selectStation'", OrgnizationDropList.class);
    target.selectCompany = Utils.findRequiredViewAsType(source, R.id.select_company, "field 'selectCompany'", OrgnizationDropList.class);
    target.selectDep = Utils.findRequiredViewAsType(source, R.id.select_dep, "field 'selectDep'", OrgnizationDropList.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    // The search view is kept in searchContractsView as well as in the field, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.search_contracts, "field 'searchContracts' and method 'onClick'");
    target.searchContracts = Utils.castView(view, R.id.search_contracts, "field 'searchContracts'", ImageView.class);
    searchContractsView = view;
    // A debounced listener, so a quick burst of taps does not run onClick once for every tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtoolbar = null;
    target.selectStation = null;
    target.selectCompany = null;
    target.selectDep = null;
    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.searchContracts = null;
    target.errorPager = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds through target.
    searchContractsView.setOnClickListener(null);
    searchContractsView = null;

    this.target = null;
  }
}
