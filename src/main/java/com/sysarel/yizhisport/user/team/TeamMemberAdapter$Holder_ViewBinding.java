/*
 * Binds the five views of one team member row to the fields of TeamMemberAdapter.Holder, each
 * looked up by id in the row view and cast to its type. unbind nulls them and throws if it is
 * called a second time.
 */
package com.sysarel.yizhisport.user.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

public class TeamMemberAdapter$Holder_ViewBinding implements Unbinder {
  private TeamMemberAdapter.Holder target;

  @UiThread
  public TeamMemberAdapter$Holder_ViewBinding(TeamMemberAdapter.Holder target, View source) {
    this.target = target;

    // Throws if the row layout lacks the id or the view there has another class.
    target.referrerIcon = Utils.findRequiredViewAsType(source, R.id.referrerIcon, "field 'referrerIcon'", CircleView.class);
    target.isVerified = Utils.findRequiredViewAsType(source, R.id.isVerified, "field 'isVerified'", TextView.class);
    target.personActiveValue = Utils.findRequiredViewAsType(source, R.id.personActiveValue, "field 'personActiveValue'", TextView.class);
    target.teamNum = Utils.findRequiredViewAsType(source, R.id.teamNum, "field 'teamNum'", TextView.class);
    target.teamActiveValue = Utils.findRequiredViewAsType(source, R.id.teamActiveValue, "field 'teamActiveValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referrerIcon = null;
    target.isVerified = null;
    target.personActiveValue = null;
    target.teamNum = null;
    target.teamActiveValue = null;
  }
}
