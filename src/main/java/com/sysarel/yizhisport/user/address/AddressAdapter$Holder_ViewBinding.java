/*
 * Assigns the six TextViews of an AddressAdapter.Holder from its row view and sets them back to
 * null on unbind.
 */
package com.sysarel.yizhisport.user.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class AddressAdapter$Holder_ViewBinding implements Unbinder {
  private AddressAdapter.Holder target;

  /**
   * Each lookup throws if the row layout lacks the id or the view found is not a TextView.
   */
  @UiThread
  public AddressAdapter$Holder_ViewBinding(AddressAdapter.Holder target, View source) {
    this.target = target;

    target.recipient = Utils.findRequiredViewAsType(source, R.id.recipient, "field 'recipient'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.shippingAddress = Utils.findRequiredViewAsType(source, R.id.shippingAddress, "field 'shippingAddress'", TextView.class);
    target.modifyAddress = Utils.findRequiredViewAsType(source, R.id.modifyAddress, "field 'modifyAddress'", TextView.class);
    target.deleteAddress = Utils.findRequiredViewAsType(source, R.id.deleteAddress, "field 'deleteAddress'", TextView.class);
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.defaultAddress, "field 'defaultAddress'", TextView.class);
  }

  /**
   * A second call throws because target is cleared first. Afterwards the holder's fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipient = null;
    target.phone = null;
    target.shippingAddress = null;
    target.modifyAddress = null;
    target.deleteAddress = null;
    target.defaultAddress = null;
  }
}
