/*
 * Fills the eight view fields of an order row holder from the inflated item view and nulls them
 * again on unbind. Each lookup needs the id to exist in the row layout with the stated widget
 * class; otherwise construction fails with an exception naming the field. OrderAdapter.Holder
 * reaches this class through ButterKnife.bind in its constructor, so each row inflated from
 * item_my_order passes through it once.
 */
package com.sysarel.yizhisport.user.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class OrderAdapter$Holder_ViewBinding implements Unbinder {
  private OrderAdapter.Holder target;

  @UiThread
  public OrderAdapter$Holder_ViewBinding(OrderAdapter.Holder target, View source) {
    this.target = target;

    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.goodModel = Utils.findRequiredViewAsType(source, R.id.goodModel, "field 'goodModel'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.Holder target = this.target;
    // Unbinding twice throws rather than passing silently, which exposes a holder that is released
    // more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTime = null;
    target.orderStatus = null;
    target.goodImage = null;
    target.goodName = null;
    target.quantity = null;
    target.goodModel = null;
    target.totalPrice = null;
    target.button = null;
  }
}
