/*
 * Butter Knife view binding for UserInfoActivity. The constructor resolves the ten bound ids in
 * the source view and writes each typed view into the matching package-visible field of the
 * activity. The lookups do not depend on each other, so their order does not matter. If any id is
 * missing or has a different view type, the constructor throws and binding stops. unbind is the
 * reverse: it drops its own reference to the activity, then sets every bound field to null.
 */
package com.sysarel.yizhisport.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iconParent = Utils.findRequiredViewAsType(source, R.id.iconParent, "field 'iconParent'", LinearLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.payAccountParent = Utils.findRequiredViewAsType(source, R.id.payAccountParent, "field 'payAccountParent'", LinearLayout.class);
    target.realNameParent = Utils.findRequiredViewAsType(source, R.id.realNameParent, "field 'realNameParent'", LinearLayout.class);
    target.realNameStatus = Utils.findRequiredViewAsType(source, R.id.realNameStatus, "field 'realNameStatus'", TextView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.walletAddress, "field 'walletAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target just below makes a second unbind call end here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a view added to one method must be
    // added to the other as well.
    target.toolbar = null;
    target.iconParent = null;
    target.userIcon = null;
    target.userName = null;
    target.userId = null;
    target.account = null;
    target.payAccountParent = null;
    target.realNameParent = null;
    target.realNameStatus = null;
    target.walletAddress = null;
  }
}
