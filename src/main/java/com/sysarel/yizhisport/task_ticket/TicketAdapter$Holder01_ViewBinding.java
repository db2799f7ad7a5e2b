/*
 * Fills the six view fields of TicketAdapter.Holder01 from an inflated row and nulls them on
 * unbind. Every lookup is required, so the row layout must contain taskName, exchangeQuantity,
 * totalOutput, activityValue and ticketUpperLimit as TextViews and pushTicket as an ImageView.
 */
package com.sysarel.yizhisport.task_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TicketAdapter$Holder01_ViewBinding implements Unbinder {
  private TicketAdapter.Holder01 target;

  @UiThread
  public TicketAdapter$Holder01_ViewBinding(TicketAdapter.Holder01 target, View source) {
    this.target = target;

    target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", TextView.class);
    target.exchangeQuantity = Utils.findRequiredViewAsType(source, R.id.exchangeQuantity, "field 'exchangeQuantity'", TextView.class);
    target.totalOutput = Utils.findRequiredViewAsType(source, R.id.totalOutput, "field 'totalOutput'", TextView.class);
    target.activityValue = Utils.findRequiredViewAsType(source, R.id.activityValue, "field 'activityValue'", TextView.class);
    // pushTicket is the only ImageView here; the adapter hides it or shows it and attaches its
    // click handler.
    target.pushTicket = Utils.findRequiredViewAsType(source, R.id.pushTicket, "field 'pushTicket'", ImageView.class);
    target.ticketUpperLimit = Utils.findRequiredViewAsType(source, R.id.ticketUpperLimit, "field 'ticketUpperLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketAdapter.Holder01 target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskName = null;
    target.exchangeQuantity = null;
    target.totalOutput = null;
    target.activityValue = null;
    target.pushTicket = null;
    target.ticketUpperLimit = null;
  }
}
