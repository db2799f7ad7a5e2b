/*
 * Declares one callback per TradeAdapter holder class, each receiving that holder and the
 * MyTradeBean it should display.
 */
package com.sysarel.yizhisport.user.trade;

@Deprecated
public interface HolderSwitcher {
    void onHolder01(TradeAdapter.Holder01 holder01, MyTradeBean bean);
    void onHolder02(TradeAdapter.Holder02 holder02, MyTradeBean bean);
    void onHolder03(TradeAdapter.Holder03 holder03, MyTradeBean bean);
    void onHolder04(TradeAdapter.Holder04 holder04, MyTradeBean bean);
}
