/*
 * Binds the ten views of a PartyDetailActivity by id from the source view, and nulls them on
 * unbind. Each field name, id and type here has to match the @BindView declarations in the
 * activity.
 */
package com.dalnoren.norvodor.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class PartyDetailActivity_ViewBinding<T extends PartyDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PartyDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the given class, so a
        // layout edit that drops or retypes a view fails as soon as the activity binds.
        target.textPartName = Utils.findRequiredViewAsType(source, R.id.textview_partyname, "field 'textPartName'", TextView.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.textview_type, "field 'textType'", TextView.class);
        target.textAddress = Utils.findRequiredViewAsType(source, R.id.textview_address, "field 'textAddress'", TextView.class);
        target.textFoundData = Utils.findRequiredViewAsType(source, R.id.textview_founddata, "field 'textFoundData'", TextView.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.textview_num, "field 'textNum'", TextView.class);
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.textview_phone, "field 'textPhone'", TextView.class);
        target.textChargePerson = Utils.findRequiredViewAsType(source, R.id.textview_chargeperson, "field 'textChargePerson'", TextView.class);
        // The description view is bound from the id description, not from a textview_ id like its
        // neighbours.
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'textDescription'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolBar'", Toolbar.class);
        // The arrow is bound as an ImageView, matching the field the activity uses for the QR
        // click listener.
        target.rArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textPartName = null;
        target.textType = null;
        target.textAddress = null;
        target.textFoundData = null;
        target.textNum = null;
        target.textPhone = null;
        target.textChargePerson = null;
        target.textDescription = null;
        target.mToolBar = null;
        target.rArrow = null;

        // Clearing target marks these bindings as released after every view field has been nulled.
        this.target = null;
    }
}
