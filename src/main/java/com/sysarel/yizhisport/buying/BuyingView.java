/*
 * Adds the success callback for a matched trade order.
 */
package com.sysarel.yizhisport.buying;

import com.sysarel.yizhisport.base.IView;

public interface BuyingView extends IView {
    void onMatchTradeSuccess();
}
