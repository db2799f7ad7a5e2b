/*
 * Turns the model's three requests into view callbacks. Each method subscribes at once and returns
 * the Disposable for the caller to track. The body is parsed as JSON. A "code" equal to
 * Constant.CODE_STATUS_SUCCESS leads to the matching success callback; any other code toasts "msg"
 * and calls onFailure. A stream error toasts the throwable and also calls onFailure.
 */
package com.sysarel.yizhisport.forgot_password;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class ForgotPresenter {

    private ForgotView view;
    private ForgotModel model;

    ForgotPresenter(ForgotView view) {
        model = new ForgotModel();
        this.view = view;
    }

    Disposable presentImageCode(){
        return model.getImageCode()
                .subscribe(s -> {
                    // If the body is not valid JSON, this constructor throws inside the success
                    // handler, and RxJava passes that exception to the error handler below.
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "code" defaults to -1 instead of throwing.
                    if(jsonObject.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS){
                        JSONObject json = jsonObject.optJSONObject("data");
                        // The image arrives as base64 text in data.img and is decoded to a Bitmap;
                        // data.key is the token later sent with the typed code.
                        Bitmap bitmap = ImageLoader.base64Image(json.optString("img"));
                        view.onShowImageCode(bitmap, json.optString("key"));
                    }else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }

    Disposable presentSmsCode(String phone, String key, String code){
        return model.getSmsCode(phone, key, code)
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS){
                        view.onShowSmsCode();
                    }else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }

    Disposable presentFindPass(String phone, String messageCode, String password){
        return model.findPassword(phone, messageCode, password)
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS){
                        view.onFindPassSuccess();
                    }else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
