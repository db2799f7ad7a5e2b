/*
 * Sends a real-name submission through RealNameModel and turns the reply into one RealNameView
 * callback. Network work runs on the io scheduler and results come back on the main thread. The
 * JSON "code" selects onSuccess, onTokenInvalid, or a toast of "msg" followed by onFailure.
 */
package com.sysarel.yizhisport.user.info;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

class RealNamePresenter {

    private RealNameView view;
    private RealNameModel model;

    RealNamePresenter(RealNameView view) {
        this.view = view;
        model = new RealNameModel();
    }

    /**
     * The caller gets a Disposable it can use to cancel the request.
     */
    Disposable present(String realName, String idCard) {
        return model.pushRealName(realName, idCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // If the body is not valid JSON, this constructor throws; RxJava then passes
                    // that exception to the error consumer below, which toasts it and calls
                    // onFailure.
                    JSONObject jsonObject = new JSONObject(json);
                    // With no default given, a missing or non-numeric "code" reads as 0 and is
                    // compared like any other value.
                    int code = jsonObject.optInt("code");
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onSuccess();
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
