/*
 * Binds the seven views IncomeActivity uses: the toolbar, two titles, the total, the help button,
 * the record list and the refresh layout. unbind clears them again. Lookups start from the
 * window's decor view unless a root is given, and each throws when its id is missing or has
 * another view type. The activity's null checks on refreshLayout guard against the fields that
 * unbind sets to null.
 */
package com.sysarel.yizhisport.user.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的收入
 */
public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText =
        Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.incomeValue =
        Utils.findRequiredViewAsType(source, R.id.incomeValue, "field 'incomeValue'",
            TextView.class);
    target.helpCenter =
        Utils.findRequiredViewAsType(source, R.id.helpCenter, "field 'helpCenter'",
            TextView.class);
    target.incomeRecycler =
        Utils.findRequiredViewAsType(source, R.id.incomeRecycler, "field 'incomeRecycler'",
            RecyclerView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity before clearing the fields, so this binding stops referencing it.
    this.target = null;

    target.toolbar = null;
    target.titleText = null;
    target.text = null;
    target.incomeValue = null;
    target.helpCenter = null;
    target.incomeRecycler = null;
    target.refreshLayout = null;
  }
}
