/*
 * Turns the order screen's two requests into view callbacks. Each method subscribes to a
 * SubmitOrderModel observable, parses the reply as JSON and branches on its "code". Success
 * reaches the view, the logout code triggers onTokenInvalid, and any other code shows the server's
 * "msg" and calls onFailure. Network errors and exceptions thrown while parsing go to the error
 * consumer, which shows the throwable and reports failure. Callers keep the returned Disposable to
 * cancel the request.
 */
package com.sysarel.yizhisport.main.mall.submit;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.user.address.AddressBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SubmitOrderPresenter {

    private SubmitOrderModel model;
    private SubmitOrderView view;

    SubmitOrderPresenter(SubmitOrderView view) {
        this.view = view;
        model = new SubmitOrderModel();
    }

    Disposable presentSubmitOrder(String productId, String addressId, String password) {
        return model.createOrder(productId, addressId, password)
                .subscribe(s -> {
                    JSONObject obj = new JSONObject(s);
                    int code = obj.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        // The server's message is shown on success as well, just before the view
                        // closes the screen.
                        Tool.toast(obj.optString("msg"));
                        view.onSubmitSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(obj.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }

    Disposable presentAddress() {
        return model.selectAddress()
                .subscribe(s -> {
                    JSONObject obj = new JSONObject(s);
                    int code = obj.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONArray array = obj.optJSONArray("data");
                        List<AddressBean> beans = new ArrayList<>();
                        if (array != null && array.length() > 0) {
                            // Only the first address in "data" is parsed, so the view gets zero or
                            // one entries; a missing or empty array gives an empty list.
                            beans.add(new Gson().fromJson(array.optJSONObject(0).toString(), AddressBean.class));
                        }
                        view.onAddressSuccess(beans);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(obj.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
