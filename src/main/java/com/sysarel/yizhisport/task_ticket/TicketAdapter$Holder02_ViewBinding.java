/*
 * Fills TicketAdapter.Holder02's seven TextView fields from an in-use row and clears them on
 * unbind. The lookups are required, so each id, including text04 and productQuantity, must exist
 * in that layout as a TextView, or construction fails.
 */
package com.sysarel.yizhisport.task_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TicketAdapter$Holder02_ViewBinding implements Unbinder {
  private TicketAdapter.Holder02 target;

  @UiThread
  public TicketAdapter$Holder02_ViewBinding(TicketAdapter.Holder02 target, View source) {
    this.target = target;

    target.productQuantity = Utils.findRequiredViewAsType(source, R.id.productQuantity, "field 'productQuantity'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", TextView.class);
    target.exchangeQuantity = Utils.findRequiredViewAsType(source, R.id.exchangeQuantity, "field 'exchangeQuantity'", TextView.class);
    target.totalOutput = Utils.findRequiredViewAsType(source, R.id.totalOutput, "field 'totalOutput'", TextView.class);
    target.activityValue = Utils.findRequiredViewAsType(source, R.id.activityValue, "field 'activityValue'", TextView.class);
    // In the adapter, useCycle receives the first ten characters of the ticket's startTime.
    target.useCycle = Utils.findRequiredViewAsType(source, R.id.useCycle, "field 'useCycle'", TextView.class);
    // text04 is a caption that the adapter overwrites with a fixed start-time label on every bind.
    target.text04 = Utils.findRequiredViewAsType(source, R.id.text04, "field 'text04'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketAdapter.Holder02 target = this.target;
    // Calling unbind twice throws, since the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productQuantity = null;
    target.taskName = null;
    target.exchangeQuantity = null;
    target.totalOutput = null;
    target.activityValue = null;
    target.useCycle = null;
    target.text04 = null;
  }
}
