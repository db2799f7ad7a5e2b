/*
 * Binds the toolbar, article list and refresh layout of MyArticlesActivity into its fields from a
 * view tree, and clears them on unbind. Each lookup finds the view by id and casts it to the
 * field's type, failing at once if the view is missing or has the wrong type.
 */
package com.sysarel.yizhisport.user.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyArticlesActivity_ViewBinding implements Unbinder {
  private MyArticlesActivity target;

  @UiThread
  public MyArticlesActivity_ViewBinding(MyArticlesActivity target) {
    // Searches the activity window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticlesActivity_ViewBinding(MyArticlesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.articleRecycler = Utils.findRequiredViewAsType(source, R.id.articleRecycler, "field 'articleRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing fields makes any second unbind throw.
    this.target = null;

    target.toolbar = null;
    target.articleRecycler = null;
    target.refreshLayout = null;
  }
}
