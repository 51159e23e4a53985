/*
 * Binds the toolbar, tab layout and view pager of a PartyManagementActivity by id from the source
 * view, and clears them when unbound.
 */
package com.dalnoren.norvodor.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class PartyManagementActivity_ViewBinding<T extends PartyManagementActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PartyManagementActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so the
        // activity never runs with one of these fields null after binding.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.party_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.party_viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Clearing target after the fields marks this binding as finished.
        this.target = null;
    }
}
