/*
 * Sends the match-trade request and maps its JSON reply onto BuyingView callbacks. The success
 * code and the logout code each get their own callback. Any other code, and any error, leads to
 * onFailure.
 */
package com.sysarel.yizhisport.buying;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class BuyingPresenter {

    private BuyingView view;
    private BuyingModel model;

    public BuyingPresenter(BuyingView view) {
        this.view = view;
        model = new BuyingModel();
    }

    public Disposable presentMatchTrade(String tradeId, String password) {
        // The returned Disposable is the caller's handle for cancelling the request.
        return model.matchTrade(tradeId, password)
                .subscribe(result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a code reads as -1.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onMatchTradeSuccess();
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
