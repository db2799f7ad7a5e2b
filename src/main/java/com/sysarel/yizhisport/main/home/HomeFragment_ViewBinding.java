/*
 * Connects HomeFragment's view fields to views found under a layout root, and later lets them go.
 * The constructor looks up each id under source and stores the view, cast to the field's type.
 * unbind drops the target and sets the same fields to null, so the fragment keeps no views once
 * its layout is gone. The fields listed here must match HomeFragment's @BindView fields. A new
 * bound view needs a line in both methods.
 */
package com.sysarel.yizhisport.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.banner.Banner;
import com.sysarel.yizhisport.widget.CounterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Set to null by unbind, which marks the bindings as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Every assignment writes straight into a HomeFragment field. Those fields are package-private
    // so this class, in the same package, can set them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.taskTicket = Utils.findRequiredViewAsType(source, R.id.taskTicket, "field 'taskTicket'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    target.wisdomAcademy = Utils.findRequiredViewAsType(source, R.id.wisdomAcademy, "field 'wisdomAcademy'", TextView.class);
    target.livingPayment = Utils.findRequiredViewAsType(source, R.id.livingPayment, "field 'livingPayment'", TextView.class);
    target.cardView01 = Utils.findRequiredViewAsType(source, R.id.cardView01, "field 'cardView01'", CardView.class);
    target.myLevel = Utils.findRequiredViewAsType(source, R.id.myLevel, "field 'myLevel'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.totalDotCount = Utils.findRequiredViewAsType(source, R.id.totalDotCount, "field 'totalDotCount'", TextView.class);
    target.contribution = Utils.findRequiredViewAsType(source, R.id.contribution, "field 'contribution'", TextView.class);
    target.activityValue = Utils.findRequiredViewAsType(source, R.id.activityValue, "field 'activityValue'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", ImageView.class);
    target.stepCount = Utils.findRequiredViewAsType(source, R.id.stepCount, "field 'stepCount'", RelativeLayout.class);
    target.stepCountText = Utils.findRequiredViewAsType(source, R.id.stepCountText, "field 'stepCountText'", CounterView.class);
    target.todayReward = Utils.findRequiredViewAsType(source, R.id.todayReward, "field 'todayReward'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the check above.
    this.target = null;

    // The same fields as the constructor, set to null in the same order.
    target.toolbar = null;
    target.refreshLayout = null;
    target.banner = null;
    target.taskTicket = null;
    target.news = null;
    target.wisdomAcademy = null;
    target.livingPayment = null;
    target.cardView01 = null;
    target.myLevel = null;
    target.level = null;
    target.totalDotCount = null;
    target.contribution = null;
    target.activityValue = null;
    target.answer = null;
    target.stepCount = null;
    target.stepCountText = null;
    target.todayReward = null;
    target.locationText = null;
    target.tvNotice = null;
  }
}
