/*
 * Connects the activity's view fields to views found by id, and detaches them again. The
 * one-argument constructor searches the window's decor view; the two-argument one looks up each
 * field under the given root and checks its type. unbind nulls every field and the stored target.
 */
package com.sysarel.yizhisport.forgot_password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.editUserPhone, "field 'editUserPhone'", EditText.class);
    target.forgotMessage = Utils.findRequiredViewAsType(source, R.id.forgotMessage, "field 'forgotMessage'", TextView.class);
    target.editForgotMessage = Utils.findRequiredViewAsType(source, R.id.editForgotMessage, "field 'editForgotMessage'", EditText.class);
    target.sendMessageCode = Utils.findRequiredViewAsType(source, R.id.sendMessageCode, "field 'sendMessageCode'", TextView.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", TextView.class);
    target.editRegisterPassword = Utils.findRequiredViewAsType(source, R.id.editRegisterPassword, "field 'editRegisterPassword'", EditText.class);
    target.againPassword = Utils.findRequiredViewAsType(source, R.id.againPassword, "field 'againPassword'", TextView.class);
    target.editAgainPassword = Utils.findRequiredViewAsType(source, R.id.editAgainPassword, "field 'editAgainPassword'", EditText.class);
    target.findPasswordBtn = Utils.findRequiredViewAsType(source, R.id.findPasswordBtn, "field 'findPasswordBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null and must not be used.
    target.toolbar = null;
    target.userPhone = null;
    target.editUserPhone = null;
    target.forgotMessage = null;
    target.editForgotMessage = null;
    target.sendMessageCode = null;
    target.newPassword = null;
    target.editRegisterPassword = null;
    target.againPassword = null;
    target.editAgainPassword = null;
    target.findPasswordBtn = null;
  }
}
