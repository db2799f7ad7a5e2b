/*
 * Assigns the six annotated view fields of LoginSettingActivity from the views with matching ids
 * and nulls them again on unbind. It searches the window's decor view unless another root view is
 * given.
 */
package com.sysarel.yizhisport.user.setting.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class LoginSettingActivity_ViewBinding implements Unbinder {
  private LoginSettingActivity target;

  @UiThread
  public LoginSettingActivity_ViewBinding(LoginSettingActivity target) {
    // Delegates with the activity's whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSettingActivity_ViewBinding(LoginSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, so the activity never runs
    // with these fields null after binding succeeds.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    target.sendMessageCode = Utils.findRequiredViewAsType(source, R.id.sendMessageCode, "field 'sendMessageCode'", TextView.class);
    target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.editOldPassword, "field 'editOldPassword'", EditText.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'editNewPassword'", EditText.class);
    target.modifySubmit = Utils.findRequiredViewAsType(source, R.id.modifySubmit, "field 'modifySubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail on the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.toolbar = null;
    target.editCode = null;
    target.sendMessageCode = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.modifySubmit = null;
  }
}
