/*
 * Sends feedback through FeedbackModel and turns the JSON response's code into one of the view's
 * callbacks, toasting the server message or error on failure.
 */
package com.sysarel.yizhisport.user.feedback;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class FeedbackPresenter {
    private FeedbackView view;
    private FeedbackModel model;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        model = new FeedbackModel();
    }

    public Disposable present(int type, String requirement, String number) {
        return model.pushFeedback(type, requirement, number).subscribe(response -> {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code becomes -1, which falls through to the failure branch.
            int code = jsonObject.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                //成功
                view.onFeedbackSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                //token失效
                view.onTokenInvalid();
            } else {
                Tool.toast(jsonObject.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            // Network and parse errors end up here too, since a JSONException thrown in the
            // success handler goes to the error handler.
            Tool.toast(throwable);
            view.onFailure();
        });
    }
}
