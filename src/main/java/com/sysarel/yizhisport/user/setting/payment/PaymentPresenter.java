/*
 * Runs the payment screen's two requests. Each one executes on an io thread, returns its result on
 * the main thread, and hands a Disposable to the caller. Every response is a JSON envelope with
 * code, data and msg. The success code calls the success callback, the logout code calls
 * onTokenInvalid, and any other code toasts msg and calls onFailure. Transport errors, and
 * exceptions thrown while the response is handled, reach the error consumer. That consumer toasts
 * the error and calls onFailure, so the loading dialog is always released.
 */
package com.sysarel.yizhisport.user.setting.payment;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.main.mine.MyInfoBean;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

class PaymentPresenter {

    private PaymentView view;

    PaymentPresenter(PaymentView view) {
        this.view = view;
    }

    Disposable presentPayInfo() {
        return RetrofitProvider.getInstance().create().selectCustomerInfo(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or non-numeric code becomes -1, which falls through to the msg
                    // toast and onFailure.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        // Gson turns the data object into MyInfoBean, which carries the saved QR
                        // URL and account.
                        view.onSuccess(new Gson().fromJson(data.toString(), MyInfoBean.class));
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

    Disposable presentCreate(String account, String qrUrl) {
        // Sends the stored token with the account, the fixed value 1 and the QR code URL.
        return RetrofitProvider.getInstance().create().createPayCodeUrl(
                Hawk.getToken(),account,1,qrUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code", -1);
                    // The success code only produces a callback. The response body is not read
                    // further.
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onCreateSuccess();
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
