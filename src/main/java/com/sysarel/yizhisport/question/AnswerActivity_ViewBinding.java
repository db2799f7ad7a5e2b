/*
 * Assigns AnswerActivity's toolbar, question text and four option views from its layout in the
 * constructor, and unbind sets them back to null. A second unbind throws because the target
 * reference is cleared first.
 */
package com.sysarel.yizhisport.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the decor view of the window as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // Each lookup by id must find a view of the expected type or it fails, naming the field in the
    // error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.answerA = Utils.findRequiredViewAsType(source, R.id.answerA, "field 'answerA'", TextView.class);
    target.answerB = Utils.findRequiredViewAsType(source, R.id.answerB, "field 'answerB'", TextView.class);
    target.answerC = Utils.findRequiredViewAsType(source, R.id.answerC, "field 'answerC'", TextView.class);
    target.answerD = Utils.findRequiredViewAsType(source, R.id.answerD, "field 'answerD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails the null check above.
    this.target = null;

    target.toolbar = null;
    target.question = null;
    target.answerA = null;
    target.answerB = null;
    target.answerC = null;
    target.answerD = null;
  }
}
