/*
 * Assigns ClubFragment's five view fields from its root view by id and nulls them on unbind. After
 * unbind, the fragment's callbacks find refreshLayout null and skip it. The fields are usable only
 * between construction and unbind.
 */
package com.sysarel.yizhisport.main.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubFragment_ViewBinding implements Unbinder {
  private ClubFragment target;

  @UiThread
  public ClubFragment_ViewBinding(ClubFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.clubRecycler = Utils.findRequiredViewAsType(source, R.id.clubRecycler, "field 'clubRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.createClub = Utils.findRequiredViewAsType(source, R.id.createClub, "field 'createClub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchEdit = null;
    target.clubRecycler = null;
    target.refreshLayout = null;
    target.createClub = null;
  }
}
