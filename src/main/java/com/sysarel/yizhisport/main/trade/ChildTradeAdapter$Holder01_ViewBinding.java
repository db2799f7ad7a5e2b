/*
 * Looks up the seven TextViews of a ChildTradeAdapter.Holder01 by id under the row view and stores
 * them in the holder's fields, then clears them on unbind. Each lookup throws if the id is missing
 * or the view is not a TextView, so the buying row layout must contain all seven ids.
 */
package com.sysarel.yizhisport.main.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class ChildTradeAdapter$Holder01_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set back to null by the first unbind; null means the binding is
     * already cleared.
     */
    private ChildTradeAdapter.Holder01 target;

    @UiThread
    public ChildTradeAdapter$Holder01_ViewBinding(ChildTradeAdapter.Holder01 target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.tvSpill = Utils.findRequiredViewAsType(source, R.id.tvSpill, "field 'tvSpill'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildTradeAdapter.Holder01 target = this.target;
        // A second unbind reaches this line, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails here even if clearing the fields
        // below ever stopped early.
        this.target = null;

        target.name = null;
        target.time = null;
        target.unitPrice = null;
        target.totalPrice = null;
        target.quantity = null;
        target.tvSpill = null;
        target.text = null;
    }
}
