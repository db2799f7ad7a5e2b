/*
 * Connects AddAddressActivity's view fields to its layout. The constructor looks up each id in the
 * given view tree and assigns the matching field, and unbind sets them all back to null.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, naming
 * the quoted field in the message.
 */
package com.sysarel.yizhisport.user.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Searches the window's decor view, so the whole activity layout is the root.
   */
  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recipientEdit = Utils.findRequiredViewAsType(source, R.id.recipientEdit, "field 'recipientEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.detailsAddressEdit = Utils.findRequiredViewAsType(source, R.id.detailsAddressEdit, "field 'detailsAddressEdit'", EditText.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.saveAddress = Utils.findRequiredViewAsType(source, R.id.saveAddress, "field 'saveAddress'", TextView.class);
  }

  /**
   * Works once: target is nulled before the fields, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recipientEdit = null;
    target.phoneEdit = null;
    target.areaText = null;
    target.detailsAddressEdit = null;
    target.switchBtn = null;
    target.saveAddress = null;
  }
}
