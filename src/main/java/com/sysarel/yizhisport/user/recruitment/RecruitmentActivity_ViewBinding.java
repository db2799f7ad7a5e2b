/*
 * Binds the views of RecruitmentActivity's layout to its annotated fields and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup is required and
 * typed, and the field name string is used in the error when an id is absent or the view has
 * another type.
 */
package com.sysarel.yizhisport.user.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.widget.SquareView;

public class RecruitmentActivity_ViewBinding implements Unbinder {
  private RecruitmentActivity target;

  @UiThread
  public RecruitmentActivity_ViewBinding(RecruitmentActivity target) {
    // The decor view only holds these views after the layout is set, so binding must follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitmentActivity_ViewBinding(RecruitmentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qRCode = Utils.findRequiredViewAsType(source, R.id.qRCode, "field 'qRCode'", SquareView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitmentActivity target = this.target;
    // unbind can succeed only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references.
    target.toolbar = null;
    target.qRCode = null;
    target.tvInviteCode = null;
    target.tvDownload = null;
  }
}
