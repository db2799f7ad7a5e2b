/*
 * Assigns each annotated view of RegisterActivity from the layout to its field by id, and unbind
 * later clears those references. The one-argument constructor searches the window's decor view,
 * while the two-argument form takes any root view. Each lookup throws if the id is missing or the
 * view has the wrong type, and the error message names the field so the failing binding is easy to
 * find.
 */
package com.sysarel.yizhisport.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails the guard.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The content layout must already be set on the activity, or the ids below will not be found
    // under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each assignment depends only on its own id. The first missing or mistyped view aborts the
    // bind, leaving later fields unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.registerPhone, "field 'registerPhone'", TextView.class);
    target.editRegisterPhone = Utils.findRequiredViewAsType(source, R.id.editRegisterPhone, "field 'editRegisterPhone'", EditText.class);
    target.registerMessage = Utils.findRequiredViewAsType(source, R.id.registerMessage, "field 'registerMessage'", TextView.class);
    target.editRegisterMessage = Utils.findRequiredViewAsType(source, R.id.editRegisterMessage, "field 'editRegisterMessage'", EditText.class);
    target.sendMessageCode = Utils.findRequiredViewAsType(source, R.id.sendMessageCode, "field 'sendMessageCode'", TextView.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.registerPassword, "field 'registerPassword'", TextView.class);
    target.editRegisterPassword = Utils.findRequiredViewAsType(source, R.id.editRegisterPassword, "field 'editRegisterPassword'", EditText.class);
    target.editPayPassword = Utils.findRequiredViewAsType(source, R.id.editPayPassword, "field 'editPayPassword'", EditText.class);
    target.registerInvitationCode = Utils.findRequiredViewAsType(source, R.id.registerInvitationCode, "field 'registerInvitationCode'", TextView.class);
    target.editRegisterInvitationCode = Utils.findRequiredViewAsType(source, R.id.editRegisterInvitationCode, "field 'editRegisterInvitationCode'", EditText.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", TextView.class);
    target.backToLogin = Utils.findRequiredViewAsType(source, R.id.backToLogin, "field 'backToLogin'", TextView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the fields can still be cleared after the target reference is dropped.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call hits the guard above.
    this.target = null;

    // After this every view field of the activity is null, so code that touches them, such as the
    // countdown callbacks, must run before unbind.
    target.toolbar = null;
    target.registerPhone = null;
    target.editRegisterPhone = null;
    target.registerMessage = null;
    target.editRegisterMessage = null;
    target.sendMessageCode = null;
    target.registerPassword = null;
    target.editRegisterPassword = null;
    target.editPayPassword = null;
    target.registerInvitationCode = null;
    target.editRegisterInvitationCode = null;
    target.register = null;
    target.backToLogin = null;
    target.guideline = null;
  }
}
