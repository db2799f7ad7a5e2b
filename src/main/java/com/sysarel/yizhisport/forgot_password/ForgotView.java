/*
 * Callbacks through which the presenter reports each request's result to the screen.
 */
package com.sysarel.yizhisport.forgot_password;

import android.graphics.Bitmap;

public interface ForgotView {
    void onFailure();
    void onShowImageCode(Bitmap bitmap, String key);
    void onShowSmsCode();
    void onFindPassSuccess();
}
