/*
 * Wires TeamFragment's teamRecycler and refreshLayout fields to views in its layout by id, and
 * clears both when unbind is called.
 */
package com.sysarel.yizhisport.user.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  @UiThread
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    // Each lookup is required: an id that is missing, or a view that is not of the stated class,
    // throws during binding instead of leaving the field empty.
    target.teamRecycler = Utils.findRequiredViewAsType(source, R.id.teamRecycler, "field 'teamRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragment target = this.target;
    // A second unbind throws, because the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds neither view, so any later access to them finds null.
    target.teamRecycler = null;
    target.refreshLayout = null;
  }
}
