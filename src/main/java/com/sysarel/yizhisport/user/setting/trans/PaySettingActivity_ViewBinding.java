/*
 * Connects PaySettingActivity's six annotated view fields to views found by id, and nulls them
 * again on unbind.
 */
package com.sysarel.yizhisport.user.setting.trans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class PaySettingActivity_ViewBinding implements Unbinder {
    private PaySettingActivity target;

    @UiThread
    public PaySettingActivity_ViewBinding(PaySettingActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySettingActivity_ViewBinding(PaySettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the expected type. The field
        // name is quoted in the error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
        target.sendMessageCode = Utils.findRequiredViewAsType(source, R.id.sendMessageCode, "field 'sendMessageCode'", TextView.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
        target.editPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editPasswordAgain, "field 'editPasswordAgain'", EditText.class);
        target.modifySubmit = Utils.findRequiredViewAsType(source, R.id.modifySubmit, "field 'modifySubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all six fields so the activity no longer holds its views.
        target.toolbar = null;
        target.editCode = null;
        target.sendMessageCode = null;
        target.editPassword = null;
        target.editPasswordAgain = null;
        target.modifySubmit = null;
    }
}
