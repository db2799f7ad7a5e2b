/*
 * Loads one product, maps its data object onto GoodBean with Gson and passes it to DetailsView;
 * logout and other codes get their own callbacks.
 */
package com.sysarel.yizhisport.main.mall.details;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.main.mall.good.GoodBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class DetailsPresenter {

    private DetailsView view;
    private DetailsModel model;

    DetailsPresenter(DetailsView view){
        this.view = view;
        model = new DetailsModel();
    }

    Disposable presentDetails(String idStr) {
        return model.selectProductInfo(idStr).subscribe(s -> {
            JSONObject json = new JSONObject(s);
            int code = json.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                // getJSONObject throws when data is missing, and that throw is routed to the error
                // handler below.
                JSONObject data = json.getJSONObject("data");
                view.onGoodDetails(new Gson().fromJson(data.toString(), GoodBean.class));
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(json.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
