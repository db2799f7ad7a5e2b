/*
 * Turns each model response into view callbacks. Every present method subscribes to one model
 * request and returns its Disposable for the caller to hold. A response body is parsed as JSON and
 * branched on its code field: success calls the matching view method, the logout code calls
 * onTokenInvalid, and any other code toasts the server msg and calls onFailure. Network errors go
 * to the error consumer, which toasts and calls onFailure, and so do exceptions thrown while a
 * body is handled.
 */
package com.sysarel.yizhisport.user.trade;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
class MyTradePresenter {
    private MyTradeView view;
    private MyTradeModel model;

    MyTradePresenter(MyTradeView view) {
        this.view = view;
        model = new MyTradeModel();
    }

    Disposable presentMyTrade(int pageNum, int type) {
        return model.selectMyTrade(pageNum, type)
                .subscribe(s -> {
                    // If parsing here throws, RxJava routes the exception to the error consumer
                    // below, so a malformed body ends in a toast and onFailure, not a crash.
                    JSONObject object = new JSONObject(s);
                    // A missing or non-numeric code becomes -1, which falls to the last branch
                    // unless a status constant equals -1.
                    int code = object.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = object.optJSONObject("data");
                        List<MyTradeBean> mList = new ArrayList<>();
                        // With no data object the view still gets an empty list, which the
                        // fragment treats as no further pages.
                        if (data != null) {
                            // getJSONArray throws when records is missing. optJSONObject returns
                            // null for a non-object entry, so toString then throws. Both cases end
                            // in the error consumer.
                            JSONArray records = data.getJSONArray("records");
                            for (int i = 0; i < records.length(); i++) {
                                mList.add(new Gson().fromJson(records.optJSONObject(i).toString(), MyTradeBean.class));
                            }
                        }
                        view.onMyTrade(mList);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        // optString yields an empty string when msg is missing.
                        Tool.toast(object.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }

    /**
     * Same status handling as the list call, but success carries no payload to parse.
     */
    Disposable presentPayTrade(String tradeId, String imgUrl) {
        return model.payMyTrade(tradeId, imgUrl)
                .subscribe(s -> {
                    JSONObject object = new JSONObject(s);
                    int code = object.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onPayTradeSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(object.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }

    Disposable presentSureTrade(String tradeId) {
        return model.sureMyTrade(tradeId)
                .subscribe(s -> {
                    JSONObject object = new JSONObject(s);
                    int code = object.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onSureTradeSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(object.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }

    Disposable presentCancelTrade(String tradeId) {
        return model.cancelMyTrade(tradeId)
                .subscribe(s -> {
                    JSONObject object = new JSONObject(s);
                    int code = object.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onCancelTradeSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(object.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
