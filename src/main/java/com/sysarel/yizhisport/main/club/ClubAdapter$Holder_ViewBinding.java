/*
 * Fills the five view fields of a ClubAdapter.Holder from its row view by id, and nulls them again
 * on unbind.
 */
package com.sysarel.yizhisport.main.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

public class ClubAdapter$Holder_ViewBinding implements Unbinder {
  private ClubAdapter.Holder target;

  @UiThread
  public ClubAdapter$Holder_ViewBinding(ClubAdapter.Holder target, View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", CircleView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", TextView.class);
    target.peopleNumber = Utils.findRequiredViewAsType(source, R.id.peopleNumber, "field 'peopleNumber'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.locationAddress, "field 'locationAddress'", TextView.class);
    target.joinClub = Utils.findRequiredViewAsType(source, R.id.joinClub, "field 'joinClub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.clubName = null;
    target.peopleNumber = null;
    target.locationAddress = null;
    target.joinClub = null;
  }
}
