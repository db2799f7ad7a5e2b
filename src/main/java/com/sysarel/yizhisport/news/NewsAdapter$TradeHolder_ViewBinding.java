/*
 * Fills TradeHolder's image, title and nameAndTime fields from the item view it is given, using
 * the same view ids as the hot-news holder. unbind clears those fields and clears its own
 * reference to the holder.
 */
package com.sysarel.yizhisport.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class NewsAdapter$TradeHolder_ViewBinding implements Unbinder {
  private NewsAdapter.TradeHolder target;

  @UiThread
  public NewsAdapter$TradeHolder_ViewBinding(NewsAdapter.TradeHolder target, View source) {
    this.target = target;

    target.newImage = Utils.findRequiredViewAsType(source, R.id.newImage, "field 'newImage'", ImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.nameAndTime = Utils.findRequiredViewAsType(source, R.id.nameAndTime, "field 'nameAndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.TradeHolder target = this.target;
    // Throws on a repeated unbind because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newImage = null;
    target.newsTitle = null;
    target.nameAndTime = null;
  }
}
