/*
 * ButterKnife binding for BuyingActivity: the constructors look up each annotated view by id and
 * assign it to the matching field, and unbind sets all those fields to null again. Holding the
 * target in a field lets unbind detect that it has already run.
 */
package com.sysarel.yizhisport.buying;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class BuyingActivity_ViewBinding implements Unbinder {
  private BuyingActivity target;

  @UiThread
  public BuyingActivity_ViewBinding(BuyingActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyingActivity_ViewBinding(BuyingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field description appears in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.registerTime = Utils.findRequiredViewAsType(source, R.id.registerTime, "field 'registerTime'", TextView.class);
    target.finishQuantity = Utils.findRequiredViewAsType(source, R.id.finishQuantity, "field 'finishQuantity'", TextView.class);
    target.finishRate = Utils.findRequiredViewAsType(source, R.id.finishRate, "field 'finishRate'", TextView.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
    target.tvSpill = Utils.findRequiredViewAsType(source, R.id.tvSpill, "field 'tvSpill'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyingActivity target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used.
    this.target = null;

    // Setting each field to null releases the activity's references to its views.
    target.toolbar = null;
    target.name = null;
    target.registerTime = null;
    target.finishQuantity = null;
    target.finishRate = null;
    target.unitPrice = null;
    target.tvSpill = null;
    target.quantity = null;
    target.totalPrice = null;
    target.editPassword = null;
    target.submit = null;
  }
}
