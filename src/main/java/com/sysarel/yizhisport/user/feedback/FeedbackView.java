/*
 * Callback that FeedbackPresenter uses to report a successful submission.
 */
package com.sysarel.yizhisport.user.feedback;

import com.sysarel.yizhisport.base.IView;

public interface FeedbackView extends IView {

    void onFeedbackSuccess();
}
