/*
 * Connects CreateClubActivity's six @BindView fields to views found by id under a root view, and
 * sets them back to null on unbind.
 */
package com.sysarel.yizhisport.club.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

/**
 * Keeps the target activity so that unbind can clear its fields exactly once.
 */
public class CreateClubActivity_ViewBinding implements Unbinder {
  private CreateClubActivity target;

  @UiThread
  public CreateClubActivity_ViewBinding(CreateClubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClubActivity_ViewBinding(CreateClubActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is absent or the view has a different
    // type, and the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CircleView.class);
    target.editClubName = Utils.findRequiredViewAsType(source, R.id.editClubName, "field 'editClubName'", EditText.class);
    target.editIntroduction = Utils.findRequiredViewAsType(source, R.id.editIntroduction, "field 'editIntroduction'", EditText.class);
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.contentCount, "field 'contentCount'", TextView.class);
    target.createClub = Utils.findRequiredViewAsType(source, R.id.createClub, "field 'createClub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClubActivity target = this.target;
    // A second unbind throws because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.toolbar = null;
    target.camera = null;
    target.editClubName = null;
    target.editIntroduction = null;
    target.contentCount = null;
    target.createClub = null;
  }
}
