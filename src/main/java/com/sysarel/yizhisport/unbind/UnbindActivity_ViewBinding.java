/*
 * Connects UnbindActivity's view fields to the views with matching ids under a root view, and
 * unbind sets those fields back to null. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.sysarel.yizhisport.unbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class UnbindActivity_ViewBinding implements Unbinder {
  private UnbindActivity target;

  @UiThread
  public UnbindActivity_ViewBinding(UnbindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindActivity_ViewBinding(UnbindActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has the wrong type, so a layout
    // mismatch fails during construction and not on later use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.unbindCode = Utils.findRequiredViewAsType(source, R.id.unbindCode, "field 'unbindCode'", EditText.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.codeBtn, "field 'codeBtn'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.unbindBtn = Utils.findRequiredViewAsType(source, R.id.unbindBtn, "field 'unbindBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editPhone = null;
    target.unbindCode = null;
    target.codeBtn = null;
    target.editPassword = null;
    target.unbindBtn = null;
  }
}
