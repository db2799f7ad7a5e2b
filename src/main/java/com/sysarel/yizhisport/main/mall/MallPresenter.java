/*
 * Turns the category reply into ClassifyBean objects and hands them to MallView, or reports an
 * expired login or a request failure.
 */
package com.sysarel.yizhisport.main.mall;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MallPresenter {

    private MallView view;
    private MallModel model;

    MallPresenter(MallView view) {
        this.view = view;
        model = new MallModel();
    }

    Disposable presentClassify() {
        return model.getClassify().subscribe(s -> {
            JSONObject json = new JSONObject(s);
            // A reply without code becomes -1 and matches neither branch, so it is ignored like
            // any other unknown code.
            int code = json.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                JSONArray array = json.optJSONArray("data");
                List<ClassifyBean> list = new ArrayList<>();
                // A JSON error here, such as a missing data array, is routed by RxJava to the
                // error handler below and ends in a toast and onFailure.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // optString gives an empty string for a missing field instead of throwing.
                    String classifyId = item.optString("classifyId");
                    String classifyName = item.optString("classifyName");
                    list.add(new ClassifyBean(classifyId, classifyName));
                }
                view.onShowClassify(list);
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
