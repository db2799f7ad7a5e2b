/*
 * Turns the model's raw JSON replies into OrderView callbacks. Each method subscribes at once and
 * returns the Disposable for the caller to hold. The reply's "code" picks the path: success goes
 * to the data callback, the logout code goes to onTokenInvalid, and anything else toasts "msg" and
 * calls onFailure. Network errors also toast and call onFailure.
 */
package com.sysarel.yizhisport.user.order;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderPresenter {

    private OrderView view;
    private OrderModel model;

    OrderPresenter(OrderView view) {
        this.view = view;
        model = new OrderModel();
    }

    Disposable presentOrderList(int pageNum, int status) {
        return model.selectOrderList(pageNum,status).subscribe(s -> {

            JSONObject jsonObject = new JSONObject(s);
            // A missing or non-numeric code becomes -1, which falls to the failure branch.
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                // A success with no "data" object or with an empty "records" array still reports
                // an empty list, which OrderFragment treats as the end of paging.
                List<OrderBean> list = new ArrayList<>();
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONArray records = data.optJSONArray("records");
                    if (records != null && records.length() > 0) {
                        for (int i = 0; i < records.length(); i++) {
                            // Each record is turned back into a string and parsed by Gson into an
                            // OrderBean, matching keys to field names.
                            list.add(new Gson().fromJson(records.optJSONObject(i).toString(), OrderBean.class));
                        }
                    }
                }
                view.onOrderList(list);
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

    Disposable presentCancelOrder(String orderId) {
        return model.cancelOrder(orderId).subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                // No payload is read on success; the view reloads to see the change.
                view.onCancelOrderSuccess();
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
