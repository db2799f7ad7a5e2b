/*
 * Connects ClubDetailsActivity's twelve @BindView fields to views found by id under a root view,
 * and sets them back to null on unbind so the activity no longer holds the view tree.
 */
package com.sysarel.yizhisport.club.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

/**
 * Holds the target activity until unbind, and the null check there guards against clearing twice.
 */
public class ClubDetailsActivity_ViewBinding implements Unbinder {
  private ClubDetailsActivity target;

  @UiThread
  public ClubDetailsActivity_ViewBinding(ClubDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubDetailsActivity_ViewBinding(ClubDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", CircleView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.clubName, "field 'clubName'", TextView.class);
    target.clubCreateTime = Utils.findRequiredViewAsType(source, R.id.clubCreateTime, "field 'clubCreateTime'", TextView.class);
    target.clubCreator = Utils.findRequiredViewAsType(source, R.id.clubCreator, "field 'clubCreator'", TextView.class);
    target.peopleNumber = Utils.findRequiredViewAsType(source, R.id.peopleNumber, "field 'peopleNumber'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.locationAddress, "field 'locationAddress'", TextView.class);
    // constraintTop and introductionTitle are bound here even though ClubDetailsActivity's shown
    // methods never use them.
    target.constraintTop = Utils.findRequiredViewAsType(source, R.id.constraintTop, "field 'constraintTop'", ConstraintLayout.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", TextView.class);
    target.introductionTitle = Utils.findRequiredViewAsType(source, R.id.introductionTitle, "field 'introductionTitle'", TextView.class);
    target.introductionContent = Utils.findRequiredViewAsType(source, R.id.introductionContent, "field 'introductionContent'", TextView.class);
    target.applyJoin = Utils.findRequiredViewAsType(source, R.id.applyJoin, "field 'applyJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any listener on the activity that touches these fields would see null.
    target.toolbar = null;
    target.imageIcon = null;
    target.clubName = null;
    target.clubCreateTime = null;
    target.clubCreator = null;
    target.peopleNumber = null;
    target.locationAddress = null;
    target.constraintTop = null;
    target.memberList = null;
    target.introductionTitle = null;
    target.introductionContent = null;
    target.applyJoin = null;
  }
}
