/*
 * Callbacks TradePresenter invokes on the main thread for the trade screen.
 */
package com.sysarel.yizhisport.main.trade;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.exchange.TradeBean;

import java.util.List;

public interface TradeView extends IView {
    void onShowRecordList(List<TradeBean> beans);
    void onCancelTradeSuccess();
}
