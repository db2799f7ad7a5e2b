/*
 * Connects NoticeDetailsActivity's four view fields to views in its layout, and later sets them
 * back to null; binding happens in the constructor, and unbind may run only once.
 */
package com.sysarel.yizhisport.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // Without an explicit root view, views are looked up under the decor view of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; the quoted
    // field name appears in the error raised when that view is absent.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noticeNameText = Utils.findRequiredViewAsType(source, R.id.noticeNameText, "field 'noticeNameText'", TextView.class);
    target.noticeContentText = Utils.findRequiredViewAsType(source, R.id.noticeContentText, "field 'noticeContentText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, R.id.createTimeText, "field 'createTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.noticeNameText = null;
    target.noticeContentText = null;
    target.createTimeText = null;
  }
}
