/*
 * Binds the ten text views of a pending-trade row to the fields of a TradeStatusAdapter.Holder01
 * and later clears them. The constructor looks up each view by id inside the row view and stores
 * it on the holder. unbind drops the holder reference first and then nulls every field, so the
 * row's views are no longer held through the holder.
 */
package com.sysarel.yizhisport.user.new_trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TradeStatusAdapter$Holder01_ViewBinding implements Unbinder {
  private TradeStatusAdapter.Holder01 target;

  @UiThread
  public TradeStatusAdapter$Holder01_ViewBinding(TradeStatusAdapter.Holder01 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the row layout or
    // the view is not a TextView; the quoted field name appears in that error.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status01 = Utils.findRequiredViewAsType(source, R.id.status01, "field 'status01'", TextView.class);
    target.status02 = Utils.findRequiredViewAsType(source, R.id.status02, "field 'status02'", TextView.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.tvSpill = Utils.findRequiredViewAsType(source, R.id.tvSpill, "field 'tvSpill'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.downTime = Utils.findRequiredViewAsType(source, R.id.downTime, "field 'downTime'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.toPay = Utils.findRequiredViewAsType(source, R.id.toPay, "field 'toPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeStatusAdapter.Holder01 target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this object no longer points at the
    // holder.
    this.target = null;

    target.time = null;
    target.status01 = null;
    target.status02 = null;
    target.unitPrice = null;
    target.quantity = null;
    target.tvSpill = null;
    target.totalPrice = null;
    target.downTime = null;
    target.text3 = null;
    target.toPay = null;
  }
}
