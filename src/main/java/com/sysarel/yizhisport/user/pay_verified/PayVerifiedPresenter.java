/*
 * Runs the verification request through PayVerifiedModel and maps the JSON reply onto the view's
 * callbacks; the returned Disposable lets the activity cancel it. The success code calls
 * onVerifiedSuccess, the logout code calls onTokenInvalid, and any other code toasts the server's
 * msg and calls onFailure.
 */
package com.sysarel.yizhisport.user.pay_verified;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * 此类废弃
 */

@Deprecated
class PayVerifiedPresenter {
    private PayVerifiedModel model;
    private PayVerifiedView view;

    PayVerifiedPresenter(PayVerifiedView view) {
        this.view = view;
        this.model = new PayVerifiedModel();
    }

    Disposable presentVerified(String realName, String idCard, String alipayAccount, String Province, String city, String area) {
        return model.verified(realName, idCard, alipayAccount, Province, city, area)
                .subscribe(s -> {
                    JSONObject object = new JSONObject(s);
                    // A reply without a readable code gets -1, which falls to the default branch.
                    int code = object.optInt("code", -1);
                    switch (code) {
                        case Constant.CODE_STATUS_SUCCESS:
                            view.onVerifiedSuccess();
                            break;
                        case Constant.CODE_STATUS_LOGOUT:
                            view.onTokenInvalid();
                            break;
                        default:
                            Tool.toast(object.optString("msg"));
                            view.onFailure();
                            break;
                    }
                }, e -> {
                    // Network errors, and exceptions thrown in the success lambda such as
                    // unparsable JSON, arrive here, so the view leaves its loading state either
                    // way.
                    Tool.toast(e);
                    view.onFailure();
                });
    }
}
