/*
 * Connects CommissionActivity's fields to the views of its layout by id, and clears them again on
 * unbind.
 */
package com.sysarel.yizhisport.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  private CommissionActivity target;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // Given only the activity, the window's decor view serves as the root that each id is looked
    // up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. If the view is missing,
    // the error names the quoted field, so a changed layout id shows up when binding rather than
    // as a later NullPointerException.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.editQuantity = Utils.findRequiredViewAsType(source, R.id.editQuantity, "field 'editQuantity'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.releaseTrade = Utils.findRequiredViewAsType(source, R.id.releaseTrade, "field 'releaseTrade'", TextView.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.imageAdd, "field 'imageAdd'", ImageView.class);
    target.imageReduce = Utils.findRequiredViewAsType(source, R.id.imageReduce, "field 'imageReduce'", ImageView.class);
    target.tvSpill = Utils.findRequiredViewAsType(source, R.id.tvSpill, "field 'tvSpill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind fails here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, and any activity code that still reads one gets null.
    target.toolbar = null;
    target.tvPrice = null;
    target.switchBtn = null;
    target.editQuantity = null;
    target.editPassword = null;
    target.currentPrice = null;
    target.totalPrice = null;
    target.releaseTrade = null;
    target.imageAdd = null;
    target.imageReduce = null;
    target.tvSpill = null;
  }
}
