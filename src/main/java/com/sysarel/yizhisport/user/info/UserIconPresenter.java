/*
 * Drives two requests for the user info screen: loading the profile through
 * MineModel.selectCustomerInfo, and saving a new avatar URL through modifyHead with the stored
 * token. Both handlers parse the reply as JSON, read "code" with -1 as the default and dispatch to
 * UserIconView. The success code leads to onShowMyInfo or onModifyIconSuccess, and the logout code
 * leads to onTokenInvalid. Any other code toasts "msg" and calls onFailure, and so does a stream
 * error. presentModifyIcon sets its own io and main-thread schedulers. presentUserInfo subscribes
 * to the model's Observable as it is given, so its threading depends on MineModel.
 */
package com.sysarel.yizhisport.user.info;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.main.mine.MineModel;
import com.sysarel.yizhisport.main.mine.MyInfoBean;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

class UserIconPresenter {

    private UserIconView view;
    private MineModel model;

    UserIconPresenter(UserIconView view) {
        this.view = view;
        model = new MineModel();
    }

    Disposable presentUserInfo() {
        return model.selectCustomerInfo().subscribe(json -> {
            JSONObject jsonObject = new JSONObject(json);
            // The -1 default keeps a missing "code" from being read as 0.
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                // optJSONObject returns null when "data" is absent or is not an object.
                // data.toString() then throws, and RxJava routes that to the error consumer, so
                // the screen gets a toast and onFailure.
                JSONObject data = jsonObject.optJSONObject("data");
                // Gson maps the fields of "data" onto MyInfoBean by name; keys it does not match
                // are ignored.
                view.onShowMyInfo(new Gson().fromJson(data.toString(), MyInfoBean.class));
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, e -> {
            Tool.toast(e);
            view.onFailure();
        });
    }

    Disposable presentModifyIcon(String url) {
        return RetrofitProvider.getInstance().create().modifyHead(Hawk.getToken(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onModifyIconSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, e -> {
                    Tool.toast(e);
                    view.onFailure();
                });
    }
}
