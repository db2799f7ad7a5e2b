/*
 * Success callback for a trade push; failure and token callbacks come from IView.
 */
package com.sysarel.yizhisport.commission;

import com.sysarel.yizhisport.base.IView;

public interface CommissionView extends IView {
    void onPushTradeSuccess();

}
