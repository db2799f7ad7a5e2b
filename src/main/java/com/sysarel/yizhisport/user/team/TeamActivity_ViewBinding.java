/*
 * Connects the TeamActivity view fields to the views of its layout and disconnects them again.
 * Each field is looked up by id in a root view and cast to its declared type; unbind clears the
 * same ten fields and works only once per binding.
 */
package com.sysarel.yizhisport.user.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // With no root given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // named class; the quoted field name goes into that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.teamQuantity = Utils.findRequiredViewAsType(source, R.id.teamQuantity, "field 'teamQuantity'", TextView.class);
    target.teamActive = Utils.findRequiredViewAsType(source, R.id.teamActive, "field 'teamActive'", TextView.class);
    target.estateActive = Utils.findRequiredViewAsType(source, R.id.estateActive, "field 'estateActive'", TextView.class);
    target.bigEstateActive = Utils.findRequiredViewAsType(source, R.id.bigEstateActive, "field 'bigEstateActive'", TextView.class);
    target.referrerIcon = Utils.findRequiredViewAsType(source, R.id.referrerIcon, "field 'referrerIcon'", CircleView.class);
    target.referrerName = Utils.findRequiredViewAsType(source, R.id.referrerName, "field 'referrerName'", TextView.class);
    target.referrerParent = Utils.findRequiredViewAsType(source, R.id.referrerParent, "field 'referrerParent'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.teamQuantity = null;
    target.teamActive = null;
    target.estateActive = null;
    target.bigEstateActive = null;
    target.referrerIcon = null;
    target.referrerName = null;
    target.referrerParent = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
