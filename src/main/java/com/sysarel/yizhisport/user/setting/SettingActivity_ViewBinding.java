/*
 * Assigns SettingActivity's annotated view fields from the views with matching ids and nulls them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one accepts any root view.
 */
package com.sysarel.yizhisport.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type, so a layout change that breaks a field fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.transactionPassword = Utils.findRequiredViewAsType(source, R.id.transactionPassword, "field 'transactionPassword'", TextView.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.loginPassword, "field 'loginPassword'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.paymentMethod, "field 'paymentMethod'", TextView.class);
    target.versionCodeText = Utils.findRequiredViewAsType(source, R.id.versionCodeText, "field 'versionCodeText'", TextView.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logoutBtn, "field 'logoutBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.transactionPassword = null;
    target.loginPassword = null;
    target.paymentMethod = null;
    target.versionCodeText = null;
    target.logoutBtn = null;
  }
}
