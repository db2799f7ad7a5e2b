/*
 * Connects MallFragment's toolbar, tab layout and pager fields to the views in its layout, and
 * sets them back to null when unbound.
 */
package com.sysarel.yizhisport.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout mismatch fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mallTabLayout = Utils.findRequiredViewAsType(source, R.id.mallTabLayout, "field 'mallTabLayout'", TabLayout.class);
    target.mallViewPager = Utils.findRequiredViewAsType(source, R.id.mallViewPager, "field 'mallViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind throws, so each binding can be released once only; the target is detached
    // before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mallTabLayout = null;
    target.mallViewPager = null;
  }
}
