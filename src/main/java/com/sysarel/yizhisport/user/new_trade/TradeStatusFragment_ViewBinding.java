/*
 * Attaches TradeStatusFragment's tradeRecycler and refreshLayout fields to views found by id in
 * its layout, and sets both fields back to null on unbind.
 */
package com.sysarel.yizhisport.user.new_trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeStatusFragment_ViewBinding implements Unbinder {
  private TradeStatusFragment target;

  @UiThread
  public TradeStatusFragment_ViewBinding(TradeStatusFragment target, View source) {
    this.target = target;

    // A required lookup: if the id is absent or the view is not of the expected class, binding
    // throws at once instead of leaving the field null.
    target.tradeRecycler = Utils.findRequiredViewAsType(source, R.id.tradeRecycler, "field 'tradeRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeStatusFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, both fields are null, so the fragment must not use them once its view is gone.
    target.tradeRecycler = null;
    target.refreshLayout = null;
  }
}
