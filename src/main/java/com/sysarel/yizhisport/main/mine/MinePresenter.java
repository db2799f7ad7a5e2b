/*
 * Fetches the customer info from MineModel and routes the JSON reply to the view. Success data is
 * parsed with Gson into a MyInfoBean, a logout code reports an invalid token, and errors show a
 * toast and then call onFailure.
 */
package com.sysarel.yizhisport.main.mine;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class MinePresenter {

    private MineModel model = new MineModel();
    private MineView view;

    MinePresenter(MineView view) {
        this.view = view;
    }

    Disposable presentCustomerInfo() {
        return model.selectCustomerInfo()
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or non-numeric code yields -1, which matches neither branch, so no
                    // view callback runs.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        view.onShowMyInfo(new Gson().fromJson(dataJson.toString(), MyInfoBean.class));
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
