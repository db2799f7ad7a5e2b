/*
 * Connects GoodDetailsActivity's seven view fields to the views in its layout, and sets them back
 * to null when unbound.
 */
package com.sysarel.yizhisport.main.mall.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.widget.html.HtmlTextView;

public class GoodDetailsActivity_ViewBinding implements Unbinder {
  private GoodDetailsActivity target;

  @UiThread
  public GoodDetailsActivity_ViewBinding(GoodDetailsActivity target) {
    // For an activity the views are searched in the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailsActivity_ViewBinding(GoodDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type, and the message
    // names the field, so a layout mismatch shows up as soon as binding runs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodPrice, "field 'goodPrice'", TextView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.htmlDetailText = Utils.findRequiredViewAsType(source, R.id.htmlDetailText, "field 'htmlDetailText'", HtmlTextView.class);
    target.buyNow = Utils.findRequiredViewAsType(source, R.id.buyNow, "field 'buyNow'", TextView.class);
    target.backMall = Utils.findRequiredViewAsType(source, R.id.backMall, "field 'backMall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailsActivity target = this.target;
    // Unbinding twice throws; the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views so the activity does not hold them
    // after unbinding.
    target.toolbar = null;
    target.goodImage = null;
    target.goodPrice = null;
    target.goodName = null;
    target.htmlDetailText = null;
    target.buyNow = null;
    target.backMall = null;
  }
}
