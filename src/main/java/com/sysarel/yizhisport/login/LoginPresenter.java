/*
 * Turns the raw login response into app state. On success it stores the customer id and token,
 * then notifies the view; otherwise it toasts the server's msg. Network errors are toasted as
 * well.
 */
package com.sysarel.yizhisport.login;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class LoginPresenter {
    private LoginView view;
    private LoginModel model;

    LoginPresenter(LoginView view) {
        model = new LoginModel();
        this.view = view;
    }

    Disposable presentLogin(String phone, String password, String deviceInfo) {
        return model.login(phone, password, deviceInfo)
                .subscribe(response -> {
                    // If parsing throws inside this handler, RxJava disposes the subscription and
                    // routes the exception to the error handler below.
                    JSONObject respone = new JSONObject(response);
                    // optInt yields 0 when code is absent, so a missing code counts as success
                    // only if the success constant is 0.
                    if (respone.optInt("code") == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = respone.optJSONObject("data");
                        String customerId = data.optString("customerId");
                        String token = data.optString("token");
                        Hawk.putUserId(customerId);
                        Hawk.putToken(token);
                        view.onLoginSuccess();
                    } else {
                        Tool.toast(respone.optString("msg"));
                    }
                }, e -> {
                    Tool.toast(e);
                });
    }
}
