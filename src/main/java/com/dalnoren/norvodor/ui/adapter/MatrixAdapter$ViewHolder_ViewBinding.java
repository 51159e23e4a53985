/*
 * ButterKnife view binding for MatrixAdapter.ViewHolder: the constructor fills the holder's four
 * view fields from the row view, and unbind clears them.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class MatrixAdapter$ViewHolder_ViewBinding<T extends MatrixAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MatrixAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted field name appears in that error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.pic_we_media, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_we_media, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitle_we_media, "field 'subTitle'", TextView.class);
        target.fansCount = Utils.findRequiredViewAsType(source, R.id.fans_count_we_media, "field 'fansCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.title = null;
        target.subTitle = null;
        target.fansCount = null;

        this.target = null;
    }
}
