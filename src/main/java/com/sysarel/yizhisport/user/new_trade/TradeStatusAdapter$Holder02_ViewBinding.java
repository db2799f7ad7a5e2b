/*
 * Binds the seven text views of a cancelled or finished trade row to the fields of a
 * TradeStatusAdapter.Holder02 and clears them again. It works like the pending-row binding but has
 * no countdown, caption or action views. The constructor fills the fields from the row view, and
 * unbind nulls them.
 */
package com.sysarel.yizhisport.user.new_trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TradeStatusAdapter$Holder02_ViewBinding implements Unbinder {
  private TradeStatusAdapter.Holder02 target;

  @UiThread
  public TradeStatusAdapter$Holder02_ViewBinding(TradeStatusAdapter.Holder02 target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView raises an error naming the field given in the
    // string.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status01 = Utils.findRequiredViewAsType(source, R.id.status01, "field 'status01'", TextView.class);
    target.status02 = Utils.findRequiredViewAsType(source, R.id.status02, "field 'status02'", TextView.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
    target.tvSpill = Utils.findRequiredViewAsType(source, R.id.tvSpill, "field 'tvSpill'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeStatusAdapter.Holder02 target = this.target;
    // Calling unbind twice throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.status01 = null;
    target.status02 = null;
    target.unitPrice = null;
    target.tvSpill = null;
    target.quantity = null;
    target.totalPrice = null;
  }
}
