/*
 * Turns the JSON responses of VerifiedModel and MineModel into VerifiedView callbacks. Each method
 * subscribes at once and returns the Disposable, which the caller must keep so it can be cleared
 * when the view goes away. Each response is read for an integer code and routed to a success,
 * logout or failure callback. Exceptions thrown while parsing or inside a callback reach the same
 * error handler as network errors, which shows a toast and calls onFailure.
 */
package com.sysarel.yizhisport.user.verified;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.main.mine.MineModel;
import com.sysarel.yizhisport.main.mine.MyInfoBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class VerifiedPresenter {

    private VerifiedView view;
    private VerifiedModel model;
    private MineModel mineModel;

    VerifiedPresenter(VerifiedView view) {
        this.view = view;
        this.model = new VerifiedModel();
        this.mineModel = new MineModel();
    }

    Disposable presentUserInfo() {
        return mineModel.selectCustomerInfo().subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            // optInt defaults to -1, so a response with no code falls to the last branch, which
            // shows msg and calls onFailure.
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                JSONObject object = jsonObject.optJSONObject("data");
                view.onShowMyInfo(new Gson().fromJson(object.toString(), MyInfoBean.class));
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    Disposable presentFaceToken() {
        return model.getFaceToken().subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", -1);
            // 0 carries the face token in data. 22 carries payment JSON in data instead, which
            // goes to onPayMoney.
            if (code == 0) {
                String face = jsonObject.optString("data");
                view.onFaceToken(face);
            } else if (code == 2) {
                view.onTokenInvalid();
            } else if (code == 22) {
                String pay = jsonObject.optString("data");
                view.onPayMoney(pay);
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    Disposable presentFaceMessage() {
        return model.getFaceMessage().subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onFaceMessage();
            } else if (code == 24) {
                view.onFaceRepeat(jsonObject.optString("msg"));
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    Disposable presentBindWX(String authCode) {
        // authCode is forwarded unchanged, and the model adds the user token.
        return model.loginWX(authCode).subscribe(response -> {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onBindWXSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
