/*
 * Looks up the ten @BindView views of a TradeCenterFragment by id under its root view and stores
 * them in the fragment's fields; unbind sets each back to null. Each lookup throws if the id is
 * missing from the layout or the view has a different type, so the layout and these types must
 * agree. Unbind may be called once; a second call throws because target is already null.
 */
package com.sysarel.yizhisport.main.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class TradeCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until the first unbind, which uses it to tell whether clearing
     * has already happened.
     */
    private TradeCenterFragment target;

    @UiThread
    public TradeCenterFragment_ViewBinding(TradeCenterFragment target, View source) {
        this.target = target;

        target.orderRecords = Utils.findRequiredViewAsType(source, R.id.orderRecords, "field 'orderRecords'", TextView.class);
        target.fallRate = Utils.findRequiredViewAsType(source, R.id.fallRate, "field 'fallRate'", TextView.class);
        // The top bar is found as a ConstraintLayout because the fragment pads it by the status
        // bar height.
        target.constraintTop = Utils.findRequiredViewAsType(source, R.id.constraintTop, "field 'constraintTop'", ConstraintLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.releaseTrade = Utils.findRequiredViewAsType(source, R.id.releaseTrade, "field 'releaseTrade'", ImageView.class);
        target.minPrice = Utils.findRequiredViewAsType(source, R.id.minPrice, "field 'minPrice'", TextView.class);
        target.maxPrice = Utils.findRequiredViewAsType(source, R.id.maxPrice, "field 'maxPrice'", TextView.class);
        target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", TextView.class);
        target.totalQuantity = Utils.findRequiredViewAsType(source, R.id.totalQuantity, "field 'totalQuantity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeCenterFragment target = this.target;
        // A repeated unbind stops here instead of clearing an unbound fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops holding the fragment even though its
        // fields are cleared through the local copy.
        this.target = null;

        target.orderRecords = null;
        target.fallRate = null;
        target.constraintTop = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.releaseTrade = null;
        target.minPrice = null;
        target.maxPrice = null;
        target.currentPrice = null;
        target.totalQuantity = null;
    }
}
