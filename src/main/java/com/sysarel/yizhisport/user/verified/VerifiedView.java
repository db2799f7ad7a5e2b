/*
 * Callbacks that VerifiedPresenter calls on the main thread with parsed results; onTokenInvalid
 * and onFailure come from IView.
 */
package com.sysarel.yizhisport.user.verified;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.mine.MyInfoBean;

public interface VerifiedView extends IView {

    void onPayMoney(String data);

    void onFaceToken(String verifyToken);

    void onFaceMessage();

    void onBindWXSuccess();

    void onFaceRepeat(String message);

    void onShowMyInfo(MyInfoBean myInfoBean);
}
