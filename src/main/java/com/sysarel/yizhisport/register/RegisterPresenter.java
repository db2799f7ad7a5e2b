/*
 * Turns screen actions into model calls and parses each JSON reply. A code equal to the success
 * constant drives a view callback, and any other code toasts the server's msg. Network errors and
 * parse failures reach the error consumer and are toasted. Each method returns its Disposable, so
 * the caller owns cancellation.
 */
package com.sysarel.yizhisport.register;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class RegisterPresenter {

    private RegisterModel model;
    private RegisterView view;

    RegisterPresenter(RegisterView view) {
        model = new RegisterModel();
        this.view = view;
    }

    Disposable presentImageCode() {
        return model.getImageCode()
                .subscribe(s -> {
                    // A malformed reply makes this constructor throw, and the exception is routed
                    // to the error consumer below.
                    JSONObject result = new JSONObject(s);
                    // optInt falls back to -1 when code is absent or not numeric.
                    if (result.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = result.optJSONObject("data");
                        // img is decoded from base64 into a bitmap. key is passed along with it so
                        // that the SMS request can refer to this image.
                        Bitmap bitmap = ImageLoader.base64Image(data.optString("img"));
                        view.onShowImageCode(bitmap, data.optString("key"));
                    } else {
                        Tool.toast(result.optString("msg"));
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                });
    }

    Disposable presentSmsCode(String phone, String imageCodeKey, String imageCode) {
        return model.getSmsCode(phone, imageCodeKey, imageCode)
                .subscribe(s -> {
                    JSONObject result = new JSONObject(s);
                    int code = result.optInt("code", -1);
                    // Unlike the other two methods, this toasts msg on success as well.
                    Tool.toast(result.optString("msg"));
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onShowSmsCode();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                });
    }

    Disposable presentRegister(String phone, String messageCode, String psw, String payPass, String inviteCode) {
        return model.registerUser(phone, messageCode, psw, payPass, inviteCode)
                .subscribe(s -> {
                    JSONObject result = new JSONObject(s);
                    if (result.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS) {
                        view.onRegisterSuccess();
                    } else {
                        Tool.toast(result.optString("msg"));
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                });
    }

}
