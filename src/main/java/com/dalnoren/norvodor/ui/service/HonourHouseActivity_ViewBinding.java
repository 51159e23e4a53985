/*
 * Wires the seven annotated views of HonourHouseActivity to their layout ids and clears them
 * again. The constructor looks up each view in source and assigns it to the matching field. unbind
 * sets those fields and its own target to null, so a binding works once and a second unbind
 * throws.
 */
package com.dalnoren.norvodor.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.StringDownList;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

public class HonourHouseActivity_ViewBinding<T extends HonourHouseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HonourHouseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
    // given class, and it names the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.selectCompany = Utils.findRequiredViewAsType(source, R.id.select_company, "field 'selectCompany'", OrgnizationDropList.class);
    target.selectType = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectType'", StringDownList.class);
    target.timeHonour = Utils.findRequiredViewAsType(source, R.id.time_honour, "field 'timeHonour'", LinearLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.mrecycleview = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mrecycleview'", XRecyclerView.class);
    target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated call fail instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.selectCompany = null;
    target.selectType = null;
    target.timeHonour = null;
    target.timeText = null;
    target.mrecycleview = null;
    target.errorPager = null;

    this.target = null;
  }
}
