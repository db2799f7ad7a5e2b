/*
 * Links TicketFragment's refreshLayout and ticketRecycler fields to the matching views in the
 * fragment's layout, then clears both fields when unbind is called.
 */
package com.sysarel.yizhisport.task_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketFragment_ViewBinding implements Unbinder {
  private TicketFragment target;

  @UiThread
  public TicketFragment_ViewBinding(TicketFragment target, View source) {
    this.target = target;

    // These are required lookups; a missing id or a view of the wrong class throws at bind time
    // rather than leaving the field unset.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ticketRecycler = Utils.findRequiredViewAsType(source, R.id.ticketRecycler, "field 'ticketRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketFragment target = this.target;
    // Unbinding twice is an error: the first call nulls the target, and the second finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's fields are null, so code that runs after unbind must not touch
    // them.
    target.refreshLayout = null;
    target.ticketRecycler = null;
  }
}
