/*
 * Binds the three views of a GoodAdapter.Holder by id, and clears them again on unbind.
 */
package com.sysarel.yizhisport.main.mall.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.widget.SquareView;

public class GoodAdapter$Holder_ViewBinding implements Unbinder {
  private GoodAdapter.Holder target;

  @UiThread
  public GoodAdapter$Holder_ViewBinding(GoodAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is missing or of
    // another type.
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", SquareView.class);
    target.goodContent = Utils.findRequiredViewAsType(source, R.id.goodContent, "field 'goodContent'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodPrice, "field 'goodPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodAdapter.Holder target = this.target;
    // unbind may run once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodImage = null;
    target.goodContent = null;
    target.goodPrice = null;
  }
}
