/*
 * Screen callbacks that the login-password presenter invokes for the image code, the SMS code and
 * a successful change.
 */
package com.sysarel.yizhisport.user.setting.login;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.base.IView;

public interface LoginSettingView extends IView {
    void onShowImageCode(Bitmap bitmap,String key);
    void onShowSmsCode();
    void onModifySuccess();
}
