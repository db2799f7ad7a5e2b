/*
 * Fills the four TextView fields of TicketAdapter.Holder03, which is used for expired rows, and
 * nulls them on unbind. Unlike the other holders it binds no taskName view, which matches the
 * adapter: it never sets a name on this row.
 */
package com.sysarel.yizhisport.task_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TicketAdapter$Holder03_ViewBinding implements Unbinder {
  private TicketAdapter.Holder03 target;

  @UiThread
  public TicketAdapter$Holder03_ViewBinding(TicketAdapter.Holder03 target, View source) {
    this.target = target;

    target.exchangeQuantity = Utils.findRequiredViewAsType(source, R.id.exchangeQuantity, "field 'exchangeQuantity'", TextView.class);
    target.totalOutput = Utils.findRequiredViewAsType(source, R.id.totalOutput, "field 'totalOutput'", TextView.class);
    target.activityValue = Utils.findRequiredViewAsType(source, R.id.activityValue, "field 'activityValue'", TextView.class);
    // useCycle shows startTime cut to its first ten characters by the adapter.
    target.useCycle = Utils.findRequiredViewAsType(source, R.id.useCycle, "field 'useCycle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketAdapter.Holder03 target = this.target;
    // The first unbind nulls target, so a repeat call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeQuantity = null;
    target.totalOutput = null;
    target.activityValue = null;
    target.useCycle = null;
  }
}
