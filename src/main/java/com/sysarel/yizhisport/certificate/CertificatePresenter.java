/*
 * Turns the model's trade responses into view callbacks for the upload and confirm steps. Both
 * methods subscribe immediately and return the Disposable, which the activity collects so it can
 * cancel the request when it is destroyed. Each method parses the reply's code field and picks
 * success, re-login or failure.
 */
package com.sysarel.yizhisport.certificate;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class CertificatePresenter {

    private CertificateView view;
    private CertificateModel model;
    CertificatePresenter(CertificateView view) {
        this.view = view;
        model = new CertificateModel();
    }

    Disposable presentPushCertificate(String tradeId,String certificateUrl) {
        return model.payMyTrade(tradeId, certificateUrl).subscribe(response -> {
            // A body that is not valid JSON makes this constructor throw, and RxJava then routes
            // the exception to the error consumer below, so the request still ends in onFailure.
            JSONObject jsb = new JSONObject(response);
            // optInt returns -1 when code is absent or not numeric, rather than throwing.
            int code = jsb.optInt("code",-1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onPayTradeSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                //请重新登录
                view.onTokenInvalid();
            } else {
                //请求失败
                Tool.toast(jsb.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    Disposable presentSureCertificate(String tradeId) {
        return model.sureMyTrade(tradeId).subscribe(response -> {
            JSONObject jsb = new JSONObject(response);
            int code = jsb.optInt("code",-1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onSureTradeSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                //请重新登录
                view.onTokenInvalid();
            } else {
                //请求失败
                Tool.toast(jsb.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
