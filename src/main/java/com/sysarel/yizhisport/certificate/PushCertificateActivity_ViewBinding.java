/*
 * Wires PushCertificateActivity's annotated view fields to the views in its layout, and clears
 * them again on unbind. The constructor looks each id up under a root view and casts it to the
 * field's type. The one-argument form uses the activity window's decor view as that root, so the
 * content view must already be set.
 */
package com.sysarel.yizhisport.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.widget.DrawableTextView;

public class PushCertificateActivity_ViewBinding implements Unbinder {
  private PushCertificateActivity target;

  @UiThread
  public PushCertificateActivity_ViewBinding(PushCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushCertificateActivity_ViewBinding(PushCertificateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has a
    // different type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvComplaint = Utils.findRequiredViewAsType(source, R.id.tvComplaint, "field 'tvComplaint'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.paymentTime = Utils.findRequiredViewAsType(source, R.id.paymentTime, "field 'paymentTime'", TextView.class);
    target.imagePhone = Utils.findRequiredViewAsType(source, R.id.imagePhone, "field 'imagePhone'", ImageView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.mallName = Utils.findRequiredViewAsType(source, R.id.mallName, "field 'mallName'", TextView.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipayAccount, "field 'alipayAccount'", TextView.class);
    target.pushCertificate = Utils.findRequiredViewAsType(source, R.id.pushCertificate, "field 'pushCertificate'", DrawableTextView.class);
    target.certificateImage = Utils.findRequiredViewAsType(source, R.id.certificateImage, "field 'certificateImage'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.alipayQrCode = Utils.findRequiredViewAsType(source, R.id.alipayQrCode, "field 'alipayQrCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushCertificateActivity target = this.target;
    // unbind works only once: target is nulled before the fields, so a second call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views.
    target.toolbar = null;
    target.tvComplaint = null;
    target.status = null;
    target.paymentTime = null;
    target.imagePhone = null;
    target.totalPrice = null;
    target.unitPrice = null;
    target.quantity = null;
    target.mallName = null;
    target.alipayAccount = null;
    target.pushCertificate = null;
    target.certificateImage = null;
    target.submit = null;
    target.alipayQrCode = null;
  }
}
