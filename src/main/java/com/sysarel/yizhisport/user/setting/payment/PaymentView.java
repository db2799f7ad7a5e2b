package com.sysarel.yizhisport.user.setting.payment;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.mine.MyInfoBean;

/**
 * Besides these two callbacks, the presenter calls onTokenInvalid and onFailure, which come from
 * IView.
 */
public interface PaymentView extends IView {
    /**
     * 获取支付信息成功
     * @param bean
     */
    void onSuccess(MyInfoBean bean);

    /**
     * 设置支付方式成功
     */
    void onCreateSuccess();
}
