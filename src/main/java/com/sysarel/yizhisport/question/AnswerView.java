/*
 * Callbacks that AnswerPresenter calls when a question loads or an answer is accepted.
 */
package com.sysarel.yizhisport.question;

import com.sysarel.yizhisport.base.IView;

public interface AnswerView extends IView {
    void onQuestion(QuestionBean questionBean);

    void onAnswerSuccess();
}
