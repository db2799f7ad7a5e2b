/*
 * Resolves the twenty views of an item_trade_02 row into a TradeAdapter.Holder04 and clears them
 * again in unbind. It binds the same views as the Holder03 binding, only in a different order.
 * ButterKnife.bind in the holder's constructor runs the constructor, and the order of lookups only
 * decides which missing id is reported first.
 */
package com.sysarel.yizhisport.user.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TradeAdapter$Holder04_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is what the repeat check
   * tests.
   */
  private TradeAdapter.Holder04 target;

  @UiThread
  public TradeAdapter$Holder04_ViewBinding(TradeAdapter.Holder04 target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view fails the class check,
    // with the quoted field name in the message, so all of these ids must exist in item_trade_02.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    // line2 needs no cast because its field is declared as View.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.completedNum = Utils.findRequiredViewAsType(source, R.id.completedNum, "field 'completedNum'", TextView.class);
    target.constraintBottom = Utils.findRequiredViewAsType(source, R.id.constraintBottom, "field 'constraintBottom'", ConstraintLayout.class);
    // openTrade is the ImageView whose icon onHolder04 swaps between icon_trade_open and
    // icon_trade_close.
    target.openTrade = Utils.findRequiredViewAsType(source, R.id.openTrade, "field 'openTrade'", ImageView.class);
    target.tradeTime = Utils.findRequiredViewAsType(source, R.id.tradeTime, "field 'tradeTime'", TextView.class);
    target.text9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 'text9'", TextView.class);
    target.text10 = Utils.findRequiredViewAsType(source, R.id.text10, "field 'text10'", TextView.class);
    target.text11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'text11'", TextView.class);
    target.text12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 'text12'", TextView.class);
    target.text13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 'text13'", TextView.class);
    target.pushProof = Utils.findRequiredViewAsType(source, R.id.pushProof, "field 'pushProof'", TextView.class);
    target.imageProof = Utils.findRequiredViewAsType(source, R.id.imageProof, "field 'imageProof'", ImageView.class);
    target.text14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 'text14'", TextView.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'copyBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, so a repeated call fails at once with
    // IllegalStateException.
    TradeAdapter.Holder04 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once every field is nulled, the holder no longer references the row's views.
    target.status = null;
    target.imageIcon = null;
    target.name = null;
    target.unitPrice = null;
    target.number = null;
    target.totalPrice = null;
    target.line2 = null;
    target.completedNum = null;
    target.constraintBottom = null;
    target.openTrade = null;
    target.tradeTime = null;
    target.text9 = null;
    target.text10 = null;
    target.text11 = null;
    target.text12 = null;
    target.text13 = null;
    target.pushProof = null;
    target.imageProof = null;
    target.text14 = null;
    target.copyBtn = null;
  }
}
