/*
 * Turns quiz replies into AnswerView callbacks. Each JSON reply is branched on its code: success
 * leads to onQuestion or onAnswerSuccess, the logout code to onTokenInvalid, and any other code to
 * a toast of the message plus onFailure. Parse errors and network errors are shown in a toast and
 * reported through onFailure by the error handler of the subscription.
 */
package com.sysarel.yizhisport.question;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class AnswerPresenter {
    private AnswerModel model;
    private AnswerView view;

    AnswerPresenter(AnswerView view) {
        model = new AnswerModel();
        this.view = view;
    }

    Disposable presentAnswer(String questionId, String answer) {
        return model.pushAnswer(questionId, answer)
                .subscribe(result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a numeric code reads as -1 rather than 0.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        // Only this branch shows a toast before calling onAnswerSuccess.
                        Tool.toast("回答正确");
                        view.onAnswerSuccess();
                    } else if (code == 1) {
                        view.onAnswerSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, e -> {
                    view.onFailure();
                    Tool.toast(e);
                });
    }

    /**
     * 题库选择
     */
    Disposable presentQuestion() {
        return model.selectQuestion()
                .subscribe(result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        // The data object is read directly into a new QuestionBean, including
                        // answerRight, which the activity does not display.
                        JSONObject data = jsonObject.optJSONObject("data");
                        QuestionBean questionBean = new QuestionBean();
                        questionBean.questionId = data.optString("questionId");
                        questionBean.questionTitle = data.optString("questionTitle");
                        questionBean.answerAOption = data.optString("answerAOption");
                        questionBean.answerBOption = data.optString("answerBOption");
                        questionBean.answerCOption = data.optString("answerCOption");
                        questionBean.answerDOption = data.optString("answerDOption");
                        questionBean.answerRight = data.optString("answerRight");

                        view.onQuestion(questionBean);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, e -> {
                    // A JSONException from the handler above also ends up here, because RxJava
                    // passes exceptions thrown in onNext to the error handler.
                    Tool.toast(e);
                    view.onFailure();
                });
    }
}
