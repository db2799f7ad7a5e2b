/*
 * Subscribes to PaySettingModel's requests and turns each JSON reply into a PaySettingView
 * callback, returning the Disposable to the activity. The image code and SMS replies only toast on
 * failure and never call onFailure. The password reply also handles the logout code and always
 * releases the view through onFailure when it fails.
 */
package com.sysarel.yizhisport.user.setting.trans;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class PaySettingPresenter {

    private PaySettingView view;

    private PaySettingModel model;

    PaySettingPresenter(PaySettingView view) {
        this.view = view;
        model = new PaySettingModel();
    }

    Disposable presentImageCode() {
        return model.getImageCode().subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                JSONObject data = jsonObject.optJSONObject("data");
                // The img field is a base64 image decoded into a Bitmap. The key field goes with
                // it so the later SMS request can name this image code.
                Bitmap bitmap = ImageLoader.base64Image(data.optString("img"));
                view.onShowImageCode(bitmap, data.optString("key"));

            } else {
                // A rejected image code request only shows the server's msg. No dialog is open at
                // this point.
                Tool.toast(jsonObject.optString("msg"));
            }
        }, throwable -> Tool.toast(throwable));
    }

    Disposable presentSmsCode(String phoneNumber, String imageCodeKey, String imageCode) {
        return model.getSmsCode(phoneNumber, imageCodeKey, imageCode).subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onShowSmsCode();
            } else {
                Tool.toast(jsonObject.optString("msg"));
            }
        }, throwable -> Tool.toast(throwable));
    }


    Disposable presentModifyPassword(String password, String messageCode) {
        return model.modifyPayPass(password, messageCode).subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onModifySuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            // Network errors and exceptions in handling both end here, and onFailure hides the
            // loading dialog.
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
