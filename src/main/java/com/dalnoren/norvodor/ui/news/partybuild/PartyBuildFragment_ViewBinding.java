/*
 * Binds the error pager and recycler view of a PartyBuildFragment to views found by id in the
 * source view, and clears them again on unbind.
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

public class PartyBuildFragment_ViewBinding<T extends PartyBuildFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PartyBuildFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout change fails at bind time.
        target.errorPager = Utils.findRequiredViewAsType(source, R.id.error_pager, "field 'errorPager'", ErrorPager.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.errorPager = null;
        target.mRecyclerView = null;

        // Dropping the target reference marks these bindings as cleared.
        this.target = null;
    }
}
