/*
 * Callbacks the presenter invokes on the main thread, one per successful request, alongside the
 * inherited onFailure and onTokenInvalid.
 */
package com.sysarel.yizhisport.user.trade;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

@Deprecated
public interface MyTradeView extends IView {
    void onMyTrade(List<MyTradeBean> mList);
    void onPayTradeSuccess();
    void onSureTradeSuccess();
    void onCancelTradeSuccess();
}
