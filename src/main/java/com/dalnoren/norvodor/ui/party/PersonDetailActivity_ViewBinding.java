/*
 * Binds the views of a person detail screen to fields of its activity, and later clears them. The
 * constructor looks up each required view under the given root view by id, checks it against the
 * expected widget type and stores it in the matching field of the target. unbind sets each of
 * those thirteen fields to null and then drops the target, so a second unbind throws instead of
 * running again.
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

public class PersonDetailActivity_ViewBinding<T extends PersonDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type, and it quotes the description string so the error names the field that failed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mToolbar'", Toolbar.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'arrow'", ImageView.class);
    target.person_name = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'person_name'", TextView.class);
    target.person_age = Utils.findRequiredViewAsType(source, R.id.person_age, "field 'person_age'", TextView.class);
    target.person_sex = Utils.findRequiredViewAsType(source, R.id.person_sex, "field 'person_sex'", TextView.class);
    target.volk = Utils.findRequiredViewAsType(source, R.id.volk, "field 'volk'", TextView.class);
    target.party_age = Utils.findRequiredViewAsType(source, R.id.party_age, "field 'party_age'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    target.edu_lev = Utils.findRequiredViewAsType(source, R.id.edu_lev, "field 'edu_lev'", TextView.class);
    target.join_date = Utils.findRequiredViewAsType(source, R.id.join_date, "field 'join_date'", TextView.class);
    target.isFormalR = Utils.findRequiredViewAsType(source, R.id.isFormalR, "field 'isFormalR'", TextView.class);
    // The field belong is filled from the view with id belonging, so its name and id differ.
    target.belong = Utils.findRequiredViewAsType(source, R.id.belonging, "field 'belong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and that state is reported as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.arrow = null;
    target.person_name = null;
    target.person_age = null;
    target.person_sex = null;
    target.volk = null;
    target.party_age = null;
    target.tel = null;
    target.birth = null;
    target.edu_lev = null;
    target.join_date = null;
    target.isFormalR = null;
    target.belong = null;

    // Clearing the reference lets the activity be collected and makes any later unbind fail at the
    // guard above.
    this.target = null;
  }
}
