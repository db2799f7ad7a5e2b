/*
 * Looks up the views of VerifiedActivity by id and stores them in its annotated fields, then
 * releases them on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set. Each lookup throws an exception naming the field if the id is
 * missing or the view has another type.
 */
package com.sysarel.yizhisport.user.verified;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.verifiedStatus = Utils.findRequiredViewAsType(source, R.id.verifiedStatus, "field 'verifiedStatus'", TextView.class);
    target.verifiedCard01 = Utils.findRequiredViewAsType(source, R.id.verifiedCard01, "field 'verifiedCard01'", CardView.class);
    target.verifiedCard02 = Utils.findRequiredViewAsType(source, R.id.verifiedCard02, "field 'verifiedCard02'", CardView.class);
    target.textO1 = Utils.findRequiredViewAsType(source, R.id.text01, "field 'textO1'", TextView.class);
    target.textO2 = Utils.findRequiredViewAsType(source, R.id.text02, "field 'textO2'", TextView.class);
    target.realNameParent = Utils.findRequiredViewAsType(source, R.id.realNameParent, "field 'realNameParent'", LinearLayout.class);
    target.payAccountParent = Utils.findRequiredViewAsType(source, R.id.payAccountParent, "field 'payAccountParent'", LinearLayout.class);
    target.realNameStatus = Utils.findRequiredViewAsType(source, R.id.realNameStatus, "field 'realNameStatus'", TextView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.walletAddress, "field 'walletAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, so any later unbind hits the check above.
    this.target = null;

    // After this the activity's view fields are null, so code that touches them afterwards would
    // throw.
    target.toolbar = null;
    target.verifiedStatus = null;
    target.verifiedCard01 = null;
    target.verifiedCard02 = null;
    target.textO1 = null;
    target.textO2 = null;
    target.realNameParent = null;
    target.payAccountParent = null;
    target.realNameStatus = null;
    target.walletAddress = null;
  }
}
