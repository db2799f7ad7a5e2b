/*
 * Binds the toolbar, type selector, content editor, character counter and submit button of
 * FeedbackActivity into its fields from a view tree, and nulls them on unbind. Each lookup finds
 * the view by id and casts it to the declared type, failing immediately if the view is absent. The
 * activity's listeners use all five fields, so every id must exist in its layout.
 */
package com.sysarel.yizhisport.user.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Without a source view, the window's decor view is searched; the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selectClassify = Utils.findRequiredViewAsType(source, R.id.selectClassify, "field 'selectClassify'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.contentCount, "field 'contentCount'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an exception.
    this.target = null;

    target.toolbar = null;
    target.selectClassify = null;
    target.editContent = null;
    target.contentCount = null;
    target.submit = null;
  }
}
