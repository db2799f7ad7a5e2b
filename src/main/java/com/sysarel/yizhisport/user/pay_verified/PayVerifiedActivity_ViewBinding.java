/*
 * Binds the views of PayVerifiedActivity's layout to its annotated fields and clears them again.
 * The one-argument constructor uses the window's decor view as the search root. Each lookup is
 * required and typed, and the field name string is used in the error when an id is absent or has
 * another type.
 */
package com.sysarel.yizhisport.user.pay_verified;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class PayVerifiedActivity_ViewBinding implements Unbinder {
  private PayVerifiedActivity target;

  @UiThread
  public PayVerifiedActivity_ViewBinding(PayVerifiedActivity target) {
    // Delegates with the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVerifiedActivity_ViewBinding(PayVerifiedActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.realNameEdit = Utils.findRequiredViewAsType(source, R.id.realNameEdit, "field 'realNameEdit'", EditText.class);
    target.idCardEdit = Utils.findRequiredViewAsType(source, R.id.idCardEdit, "field 'idCardEdit'", EditText.class);
    target.payCountEdit = Utils.findRequiredViewAsType(source, R.id.payCountEdit, "field 'payCountEdit'", EditText.class);
    target.citySelect = Utils.findRequiredViewAsType(source, R.id.citySelect, "field 'citySelect'", TextView.class);
    target.verifiedSubmit = Utils.findRequiredViewAsType(source, R.id.verifiedSubmit, "field 'verifiedSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVerifiedActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.toolbar = null;
    target.realNameEdit = null;
    target.idCardEdit = null;
    target.payCountEdit = null;
    target.citySelect = null;
    target.verifiedSubmit = null;
  }
}
