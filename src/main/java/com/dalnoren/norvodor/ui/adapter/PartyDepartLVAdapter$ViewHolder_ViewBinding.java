/*
 * Fills and clears the view fields of a PartyDepartLVAdapter.ViewHolder. The constructor looks up
 * each view by id inside the row view and stores it on the holder. unbind later drops those
 * references and may run only once per binding.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnoren.norvodor.R;

public class PartyDepartLVAdapter$ViewHolder_ViewBinding<T extends PartyDepartLVAdapter.ViewHolder> implements Unbinder
{
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is absent from the row or the view has another
   * type, so the row layout must contain all six views.
   */
  @UiThread
  public PartyDepartLVAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    target.textNameParty = Utils.findRequiredViewAsType(source, R.id.name_party, "field 'textNameParty'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'textNum'", TextView.class);
    target.textChargePerson = Utils.findRequiredViewAsType(source, R.id.charge_person, "field 'textChargePerson'", TextView.class);
    target.textQtv = Utils.findRequiredViewAsType(source, R.id.qtv, "field 'textQtv'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrcode_list, "field 'qrCode'", ImageView.class);
    target.clickArea = Utils.findRequiredViewAsType(source, R.id.click_area, "field 'clickArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textNameParty = null;
    target.textNum = null;
    target.textChargePerson = null;
    target.textQtv = null;
    target.qrCode = null;
    target.clickArea = null;

    // Clearing target makes any second unbind call hit the exception above.
    this.target = null;
  }
}
