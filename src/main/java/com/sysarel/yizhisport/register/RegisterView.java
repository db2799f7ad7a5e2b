/*
 * Callbacks the presenter uses to drive the registration screen.
 */
package com.sysarel.yizhisport.register;

import android.graphics.Bitmap;

interface RegisterView {

    void onShowImageCode(Bitmap bitmap, String imageCodeKey);

    void onShowSmsCode();

    void onRegisterSuccess();
}
