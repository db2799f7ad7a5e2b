/*
 * Callbacks the login presenter uses to report back to the screen.
 */
package com.sysarel.yizhisport.login;

import android.graphics.Bitmap;

public interface LoginView {
    void onShowImageCode(Bitmap bitmap, String code);
    void onLoginSuccess();

}
