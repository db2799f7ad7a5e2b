/*
 * Looks up each view that LevelActivity marks with @BindView by its id and stores it in the
 * matching activity field; unbind clears those fields again. Every lookup is required:
 * Utils.findRequiredViewAsType throws if the id is absent from the layout or the view has another
 * type, and the quoted string names the field in that error.
 */
package com.sysarel.yizhisport.user.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class LevelActivity_ViewBinding implements Unbinder {
  private LevelActivity target;

  @UiThread
  public LevelActivity_ViewBinding(LevelActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelActivity_ViewBinding(LevelActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageLevel = Utils.findRequiredViewAsType(source, R.id.imageLevel, "field 'imageLevel'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.levelRecycler = Utils.findRequiredViewAsType(source, R.id.levelRecycler, "field 'levelRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing the views, so a second unbind
    // call fails the check and throws.
    LevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageLevel = null;
    target.text = null;
    target.levelRecycler = null;
  }
}
