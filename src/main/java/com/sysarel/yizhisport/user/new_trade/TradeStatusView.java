/*
 * Callbacks the presenter uses to deliver a page of trades to the screen.
 */
package com.sysarel.yizhisport.user.new_trade;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

public interface TradeStatusView extends IView {
    void onTradeOrderList(List<TradeStatusBean> list);

}
