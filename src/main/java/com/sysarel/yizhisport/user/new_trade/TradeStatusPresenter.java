/*
 * Turns the model's raw JSON string into calls on the view. A success code yields the beans parsed
 * from data.records, the logout code yields onTokenInvalid, and any other code shows the server
 * message and then calls onFailure. The Disposable returned here is what the fragment stores and
 * clears.
 */
package com.sysarel.yizhisport.user.new_trade;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeStatusPresenter {

    private TradeStatusView view;
    private TradeStatusModel model;

    public TradeStatusPresenter(TradeStatusView view) {
        this.view = view;
        this.model = new TradeStatusModel();
    }

    public Disposable presentMyTradeList(int pageNum, int status) {
        return model.newSelectMyTrade(pageNum, status)
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing code reads as -1 and falls into the failure branch.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        List<TradeStatusBean> list = new ArrayList<>();
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing data object or an empty records array still yields an empty
                        // list, so the fragment stops its refresh spinner and may show its
                        // no-more-data toast.
                        if (data != null) {
                            JSONArray records = data.optJSONArray("records");
                            if (records != null && records.length() > 0) {
                                for (int i = 0; i < records.length(); i++) {
                                    list.add(new Gson().fromJson(records.optJSONObject(i).toString(), TradeStatusBean.class));
                                }
                            }
                        }
                        view.onTradeOrderList(list);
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
