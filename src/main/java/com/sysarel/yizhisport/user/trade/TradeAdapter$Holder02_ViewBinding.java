/*
 * Ties the views of a TradeAdapter.Holder02 row to that holder's fields and can later drop them.
 * It matches the Holder01 binding id for id, since TradeAdapter inflates both holders from
 * item_trade_01, and ButterKnife.bind in the holder runs the constructor.
 */
package com.sysarel.yizhisport.user.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

public class TradeAdapter$Holder02_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught and rejected.
   */
  private TradeAdapter.Holder02 target;

  @UiThread
  public TradeAdapter$Holder02_ViewBinding(TradeAdapter.Holder02 target, View source) {
    this.target = target;

    // A missing or mistyped view fails here, when the row is bound, rather than later in
    // onHolder02.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", CircleView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.completedNum = Utils.findRequiredViewAsType(source, R.id.completedNum, "field 'completedNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read and cleared before the holder is touched, so a second call throws
    // IllegalStateException instead of nulling the views again.
    TradeAdapter.Holder02 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.imageIcon = null;
    target.name = null;
    target.guideline = null;
    target.unitPrice = null;
    target.number = null;
    target.totalPrice = null;
    target.completedNum = null;
  }
}
