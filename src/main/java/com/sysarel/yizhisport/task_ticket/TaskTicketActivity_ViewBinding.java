/*
 * Connects TaskTicketActivity's toolbar, tabLayout and viewpager fields to views in its layout and
 * clears them again on unbind. The one-argument constructor looks the views up under the window's
 * decor view. Each lookup requires the view to exist with the expected type.
 */
package com.sysarel.yizhisport.task_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TaskTicketActivity_ViewBinding implements Unbinder {
  private TaskTicketActivity target;

  @UiThread
  public TaskTicketActivity_ViewBinding(TaskTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskTicketActivity_ViewBinding(TaskTicketActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTicketActivity target = this.target;
    // unbind works only once: the target is nulled first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
