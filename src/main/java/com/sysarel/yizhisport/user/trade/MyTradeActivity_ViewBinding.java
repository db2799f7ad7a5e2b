/*
 * Fills MyTradeActivity's three view fields by looking up each id under a root view, which
 * defaults to the window's decor view, and clears them again in unbind.
 */
package com.sysarel.yizhisport.user.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class MyTradeActivity_ViewBinding implements Unbinder {
    private MyTradeActivity target;

    @UiThread
    public MyTradeActivity_ViewBinding(MyTradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTradeActivity_ViewBinding(MyTradeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all three.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTradeActivity target = this.target;
        // Nulling target right after this check makes a second unbind throw instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}
