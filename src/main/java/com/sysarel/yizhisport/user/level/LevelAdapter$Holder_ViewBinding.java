/*
 * Binds the three text views of one level row into a LevelAdapter.Holder by looking each id up
 * under the row's root view; unbind releases them.
 */
package com.sysarel.yizhisport.user.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class LevelAdapter$Holder_ViewBinding implements Unbinder {
  private LevelAdapter.Holder target;

  @UiThread
  public LevelAdapter$Holder_ViewBinding(LevelAdapter.Holder target, View source) {
    this.target = target;

    // Required lookups fail at once, naming the field, if the row layout lacks an id or holds a
    // different view type there.
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.levelTitle, "field 'levelTitle'", TextView.class);
    target.levelExplain = Utils.findRequiredViewAsType(source, R.id.levelExplain, "field 'levelExplain'", TextView.class);
    target.levelPermission = Utils.findRequiredViewAsType(source, R.id.levelPermission, "field 'levelPermission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelAdapter.Holder target = this.target;
    // A binding can be released only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTitle = null;
    target.levelExplain = null;
    target.levelPermission = null;
  }
}
