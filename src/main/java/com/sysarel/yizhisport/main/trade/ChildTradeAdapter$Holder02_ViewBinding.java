/*
 * Looks up the seven TextViews of a ChildTradeAdapter.Holder02 by id under the row view, including
 * the cancel label, and clears them on unbind. Each lookup throws if the id is missing or the view
 * is not a TextView, so the commission row layout must contain all seven ids.
 */
package com.sysarel.yizhisport.main.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class ChildTradeAdapter$Holder02_ViewBinding implements Unbinder {
    /**
     * Holds the holder only between construction and the first unbind; null afterwards marks the
     * binding as cleared.
     */
    private ChildTradeAdapter.Holder02 target;

    @UiThread
    public ChildTradeAdapter$Holder02_ViewBinding(ChildTradeAdapter.Holder02 target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.tvSpill = Utils.findRequiredViewAsType(source, R.id.tvSpill, "field 'tvSpill'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildTradeAdapter.Holder02 target = this.target;
        // Reached on a repeated unbind, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.unitPrice = null;
        target.totalPrice = null;
        target.quantity = null;
        // The cancel label is the only field this holder has that Holder01 lacks, and it is
        // cleared like the rest.
        target.cancel = null;
        target.tvSpill = null;
        target.text = null;
    }
}
