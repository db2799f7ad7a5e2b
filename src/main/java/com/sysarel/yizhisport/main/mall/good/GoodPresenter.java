/*
 * Loads one page of products for a classification and reports them to a GoodView.
 * presentProductList subscribes to the model's observable and parses each reply as JSON. It then
 * branches on the reply's "code": success turns data.records into GoodBean objects, the logout
 * code calls onTokenInvalid, and any other code calls onFailure. The caller keeps the returned
 * Disposable to cancel the request.
 */
package com.sysarel.yizhisport.main.mall.good;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GoodPresenter {

    private GoodModel model;
    private GoodView view;

    GoodPresenter(GoodView view) {
        model = new GoodModel();
        this.view = view;
    }

    Disposable presentProductList(int page, String classifyId) {
        return model.selectProductList(page, classifyId)
                .subscribe(s -> {
                    JSONObject obj = new JSONObject(s);
                    // A missing or non-integer "code" defaults to -1 instead of throwing.
                    int code = obj.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject dataObj = obj.optJSONObject("data");
                        // The list is created before checking data and records, so on success the
                        // view gets an empty list, never null.
                        List<GoodBean> goods = new ArrayList<>();
                        if (dataObj != null) {
                            dataObj.optJSONArray("records");
                            Gson gson = new Gson();
                            JSONArray array = dataObj.optJSONArray("records");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each record is turned back into a string so Gson can map its
                                    // fields onto GoodBean.
                                    goods.add(gson.fromJson(array.getJSONObject(i).toString(), GoodBean.class));
                                }
                            }
                        }
                        view.onProductList(goods);

                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        view.onFailure();
                    }
                }, throwable -> {
                    // RxJava also routes exceptions thrown inside the success lambda here, for
                    // example a body that is not valid JSON.
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
