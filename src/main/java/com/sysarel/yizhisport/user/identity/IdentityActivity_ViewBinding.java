/*
 * Binds IdentityActivity's toolbar and four identity labels from its layout, and clears them again
 * in unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any root it is given. Each lookup throws if its view is missing or has another
 * type, so the layout must keep all five ids.
 */
package com.sysarel.yizhisport.user.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
    this.target = target;

    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.identityFirst =
        Utils.findRequiredViewAsType(source, R.id.identityFirst, "field 'identityFirst'",
            TextView.class);
    target.identitySecond =
        Utils.findRequiredViewAsType(source, R.id.identitySecond, "field 'identitySecond'",
            TextView.class);
    target.identityThird =
        Utils.findRequiredViewAsType(source, R.id.identityThird, "field 'identityThird'",
            TextView.class);
    target.identityForth =
        Utils.findRequiredViewAsType(source, R.id.identityForth, "field 'identityForth'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so this binding no longer holds it.
    this.target = null;

    target.toolbar = null;
    target.identityFirst = null;
    target.identitySecond = null;
    target.identityThird = null;
    target.identityForth = null;
  }
}
