/*
 * Requests one page of income records through IncomeModel and turns the reply into callbacks on
 * IncomeView. The outcome is either a record list on success, a logged-out call, or a toast
 * followed by onFailure. The returned Disposable can cancel the request.
 */
package com.sysarel.yizhisport.user.income;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收入
 */
class IncomePresenter {

    private IncomeView view;
    private IncomeModel model;

    IncomePresenter(IncomeView view) {
        this.view = view;
        model = new IncomeModel();
    }

    Disposable present(int pageNum, @IncomeActivity.IncomeType int type) {
        return model.selectProfit(pageNum, type)
                .subscribe(result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a code reads as -1.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        List<IncomeBean> mList = new ArrayList<>();
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A success with no data or no records still reports an empty list, which
                        // the activity treats as the end of paging.
                        if (data != null) {
                            JSONArray records = data.optJSONArray("records");
                            if (records != null && records.length() > 0) {
                                for (int i = 0; i < records.length(); i++) {
                                    // Each record is turned back into text and parsed by Gson into
                                    // an IncomeBean, keeping the order the server sent.
                                    mList.add(new Gson().fromJson(records.optJSONObject(i).toString(), IncomeBean.class));
                                }
                            }
                        }
                        view.onIncomeSuccess(mList);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    // Network errors arrive here, as do exceptions thrown while parsing in the
                    // success handler; the toast shows the throwable and onFailure stops the
                    // spinners.
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
