/*
 * Binds the login screen's views to LoginActivity's fields and clears them again. The constructors
 * look up each id under a root view, by default the window's decor view, and assign the result
 * with a type check. The lookup fails if an id is missing or is of a different view type. unbind
 * nulls the same fields and may run only once.
 */
package com.sysarel.yizhisport.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.yizhisport.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The default root is the whole window, so every id must exist in the activity's content
        // once its layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.loginLogo = Utils.findRequiredViewAsType(source, R.id.loginLogo, "field 'loginLogo'", ImageView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
        target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'verificationCode'", EditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register, "field 'registerBtn'", TextView.class);
        target.unbindBtn = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbindBtn'", TextView.class);
        target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
        target.textCode = Utils.findRequiredViewAsType(source, R.id.textCode, "field 'textCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Target is nulled right after this check, so a second unbind always reaches this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginLogo = null;
        target.editPhone = null;
        target.editPassword = null;
        target.verificationCode = null;
        target.login = null;
        target.registerBtn = null;
        target.unbindBtn = null;
        target.forgotPassword = null;
        target.textCode = null;
    }
}
