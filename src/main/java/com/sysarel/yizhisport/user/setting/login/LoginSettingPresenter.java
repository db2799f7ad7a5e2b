/*
 * Turns the model's JSON string replies into view callbacks or toasts. Each method subscribes at
 * once and returns the Disposable for the activity to track. A reply is judged by its integer
 * "code" field: success calls the view, other codes toast the server's "msg", and transport errors
 * toast the throwable.
 */
package com.sysarel.yizhisport.user.setting.login;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class LoginSettingPresenter {
    private LoginSettingView view;
    private LoginSettingModel model;

    LoginSettingPresenter(LoginSettingView view) {
        this.view = view;
        model = new LoginSettingModel();
    }

    Disposable presentImageCode(){
        return model.getImageCode()
                .subscribe(response->{
                    // A reply that is not valid JSON makes this constructor throw. RxJava passes
                    // that exception to the error consumer, so it ends as a toast, just like a
                    // network error.
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code becomes -1, which falls into the failure branch.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS){
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The image arrives base64-encoded under "img", with the key to send back
                        // under "key".
                        Bitmap bitmap = ImageLoader.base64Image(data.optString("img"));
                        view.onShowImageCode(bitmap,data.optString("key"));
                    }else {
                        Tool.toast(jsonObject.optString("msg"));
                    }
                },throwable -> {
                    Tool.toast(throwable);
                });
    }
    Disposable presentSmsCode(String phone , String imageCodeKey, String imageCode){
        return model.getSmsCode(phone,imageCodeKey,imageCode)
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS){
                        view.onShowSmsCode();
                    }else {
                        Tool.toast(jsonObject.optString("msg"));
                    }
                },throwable -> {
                    Tool.toast(throwable);
                });
    }
    Disposable presentModifyPassword(String oldPassword,String newPassword,String smsCode){
        return model.modifyLoginPass(oldPassword,newPassword,smsCode)
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS){
                        view.onModifySuccess();
                    }else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    }else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                },throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
