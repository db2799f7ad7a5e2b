/*
 * Subscribes to TradeModel's calls and turns each JSON reply into one TradeView callback. A
 * success code gives the parsed records or the cancel confirmation. The logout code gives
 * onTokenInvalid. Any other code shows the server's msg and calls onFailure. Each method returns
 * its Disposable so the caller can cancel a request that is still running.
 */
package com.sysarel.yizhisport.main.trade;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.main.exchange.TradeBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TradePresenter {
    private TradeView view;
    private TradeModel model;

    TradePresenter(TradeView view) {
        this.view = view;
        model = new TradeModel();
    }
    /**
     * Parses data.records into TradeBean objects with Gson, one object at a time, and passes the
     * whole list to the view.
     */
    Disposable presentTradeList(int pageNum, int type, String searchKey) {
        return model.getTradeList(pageNum, type, searchKey).subscribe(response -> {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-numeric code reads as -1, which is then compared against the status
            // constants like any other value.
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                JSONObject data = jsonObject.optJSONObject("data");
                List<TradeBean> list = new ArrayList<>();
                // A missing data object or records array still calls onShowRecordList, with an
                // empty list.
                if (data != null) {
                    JSONArray jsonArray = data.optJSONArray("records");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        // Each record is turned back into a JSON string so that Gson can map its
                        // fields onto TradeBean.
                        list.add(new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TradeBean.class));
                    }
                }
                view.onShowRecordList(list);
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            // RxJava 2 also sends exceptions thrown inside the success lambda here, such as a
            // malformed JSON body, so a bad reply ends in onFailure and a toast.
            view.onFailure();
            Tool.toast(throwable);
        });
    }
    Disposable presentCancelTrade(String id) {
        return model.cancelMyTrade(id).subscribe(response -> {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onCancelTradeSuccess();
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
