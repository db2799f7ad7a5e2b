/*
 * Callbacks PaySettingPresenter makes on the main thread, in flow order: image code ready, SMS
 * sent, password set. onTokenInvalid and onFailure come from IView.
 */
package com.sysarel.yizhisport.user.setting.trans;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.base.IView;

public interface PaySettingView extends IView {

    /**
     * 显示图形码
     * @param codeResource
     * @param key
     */
    void onShowImageCode(Bitmap codeResource, String key);

    /**
     * 短信验证码发送成功
     */
    void onShowSmsCode();

    /**
     * 设置成功
     */
    void onModifySuccess();
}
