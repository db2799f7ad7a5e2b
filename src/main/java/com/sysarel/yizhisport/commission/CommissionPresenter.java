/*
 * Subscribes to CommissionModel's request and turns the response's "code" into exactly one
 * CommissionView callback. The outcomes are success, token expired, or failure with the server's
 * "msg" shown as a toast; a missing code reads as -1. The Disposable is returned so the activity
 * can cancel the request when it is destroyed.
 */
package com.sysarel.yizhisport.commission;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class CommissionPresenter {
    private CommissionView view;
    private CommissionModel model;

    public CommissionPresenter(CommissionView view) {
        this.view = view;
        model = new CommissionModel();
    }

    public Disposable presentPushTrade(double price, int quantity, int type, String tradePassword, Double spill) {
        return model.pushTrade(price, quantity, type, tradePassword, spill).subscribe(json -> {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onPushTradeSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            view.onFailure();
            Tool.toast(throwable);
        });
    }

}
