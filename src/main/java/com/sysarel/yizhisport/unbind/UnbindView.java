/*
 * Callbacks the unbind presenter invokes on the main thread.
 */
package com.sysarel.yizhisport.unbind;

import android.graphics.Bitmap;

public interface UnbindView {
    void onUnbindSuccess();

    void onShowImageCode(Bitmap bitmap, String key);

    void onShowSmsCode();

    void onFailure();
}
