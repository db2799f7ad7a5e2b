/*
 * Binds the toolbar, address list and new-address button of ShippingAddressActivity into its
 * fields from a view tree, and clears them again on unbind. Each lookup finds the view by id and
 * casts it to the field's type, failing at once if the view is absent.
 */
package com.sysarel.yizhisport.user.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
  private ShippingAddressActivity target;

  @UiThread
  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target) {
    // With no source view given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addressRecycler = Utils.findRequiredViewAsType(source, R.id.addressRecycler, "field 'addressRecycler'", RecyclerView.class);
    target.createNewAddress = Utils.findRequiredViewAsType(source, R.id.createNewAddress, "field 'createNewAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addressRecycler = null;
    target.createNewAddress = null;
  }
}
