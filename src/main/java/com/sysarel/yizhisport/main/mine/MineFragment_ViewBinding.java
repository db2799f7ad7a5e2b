/*
 * Connects MineFragment's view fields to the inflated layout and later disconnects them. The
 * constructor looks up each field's view in source by its id, checks it against the field's type
 * and stores it straight into the fragment's field. unbind nulls those same fields. Each instance
 * stays tied to one fragment, and unbind may be called only once, which matches the single call in
 * the fragment's onDestroyView.
 */
package com.sysarel.yizhisport.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from the layout, and it fails if the view is not of the given class. Every field
    // below is required, so the layout must contain all of them.
    target.constraintTop = Utils.findRequiredViewAsType(source, R.id.constraintTop, "field 'constraintTop'", ConstraintLayout.class);
    target.mineSetting = Utils.findRequiredViewAsType(source, R.id.mineSetting, "field 'mineSetting'", ImageView.class);
    target.mineIcon = Utils.findRequiredViewAsType(source, R.id.mineIcon, "field 'mineIcon'", CircleView.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mineName, "field 'mineName'", TextView.class);
    target.mineId = Utils.findRequiredViewAsType(source, R.id.mineId, "field 'mineId'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.totalDotCount = Utils.findRequiredViewAsType(source, R.id.totalDotCount, "field 'totalDotCount'", TextView.class);
    target.contribution = Utils.findRequiredViewAsType(source, R.id.contribution, "field 'contribution'", TextView.class);
    target.activityValue = Utils.findRequiredViewAsType(source, R.id.activityValue, "field 'activityValue'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.totalDotCountTv = Utils.findRequiredViewAsType(source, R.id.totalDotCount_tv, "field 'totalDotCountTv'", TextView.class);
    target.contributionTv = Utils.findRequiredViewAsType(source, R.id.contribution_tv, "field 'contributionTv'", TextView.class);
    target.activityValueTv = Utils.findRequiredViewAsType(source, R.id.activityValue_tv, "field 'activityValueTv'", TextView.class);
    target.myReferee = Utils.findRequiredViewAsType(source, R.id.myReferee, "field 'myReferee'", TextView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.basicInfo = Utils.findRequiredViewAsType(source, R.id.basicInfo, "field 'basicInfo'", TextView.class);
    target.identityInfo = Utils.findRequiredViewAsType(source, R.id.identityInfo, "field 'identityInfo'", TextView.class);
    // verified is bound as a RelativeLayout, so its layout element must be that class; the
    // fragment only uses it as a click target.
    target.verified = Utils.findRequiredViewAsType(source, R.id.verified, "field 'verified'", RelativeLayout.class);
    target.haveVerified = Utils.findRequiredViewAsType(source, R.id.haveVerified, "field 'haveVerified'", ImageView.class);
    target.yidouTicket = Utils.findRequiredViewAsType(source, R.id.yidouTicket, "field 'yidouTicket'", TextView.class);
    target.myTransaction = Utils.findRequiredViewAsType(source, R.id.myTransaction, "field 'myTransaction'", TextView.class);
    target.myMallOrder = Utils.findRequiredViewAsType(source, R.id.myMallOrder, "field 'myMallOrder'", TextView.class);
    target.communityRecruitment = Utils.findRequiredViewAsType(source, R.id.communityRecruitment, "field 'communityRecruitment'", TextView.class);
    target.teamCenter = Utils.findRequiredViewAsType(source, R.id.teamCenter, "field 'teamCenter'", TextView.class);
    target.shippingAddress = Utils.findRequiredViewAsType(source, R.id.shippingAddress, "field 'shippingAddress'", TextView.class);
    target.myArticle = Utils.findRequiredViewAsType(source, R.id.myArticle, "field 'myArticle'", TextView.class);
    target.contactCustomerService = Utils.findRequiredViewAsType(source, R.id.contactCustomerService, "field 'contactCustomerService'", TextView.class);
  }

  /**
   * Takes the target out of this object before clearing its fields, so the fragment holds no view
   * references once its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintTop = null;
    target.mineSetting = null;
    target.mineIcon = null;
    target.mineName = null;
    target.mineId = null;
    target.level = null;
    target.totalDotCount = null;
    target.contribution = null;
    target.activityValue = null;
    target.levelTv = null;
    target.totalDotCountTv = null;
    target.contributionTv = null;
    target.activityValueTv = null;
    target.myReferee = null;
    target.guideline = null;
    target.basicInfo = null;
    target.identityInfo = null;
    target.verified = null;
    target.haveVerified = null;
    target.yidouTicket = null;
    target.myTransaction = null;
    target.myMallOrder = null;
    target.communityRecruitment = null;
    target.teamCenter = null;
    target.shippingAddress = null;
    target.myArticle = null;
    target.contactCustomerService = null;
  }
}
