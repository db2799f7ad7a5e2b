/*
 * Connects PaymentActivity's four annotated view fields to views found by id, and sets them back
 * to null on unbind.
 */
package com.sysarel.yizhisport.user.setting.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type. The quoted field name
        // appears in the error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.paymentQRIcon = Utils.findRequiredViewAsType(source, R.id.paymentQRIcon, "field 'paymentQRIcon'", ImageView.class);
        target.paymentAccount = Utils.findRequiredViewAsType(source, R.id.paymentAccount, "field 'paymentAccount'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentActivity target = this.target;
        // Unbinding is allowed once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.toolbar = null;
        target.paymentQRIcon = null;
        target.paymentAccount = null;
        target.submit = null;
    }
}
