/*
 * Trade record with public fields. Serializable lets it be passed in an Intent or Bundle. Most
 * amounts are strings. spillPrice is a boxed Double and can be null.
 */
package com.sysarel.yizhisport.main.exchange;

import java.io.Serializable;

public class TradeBean implements Serializable {
    public String tradeId;
    public String tradePrice;
    public String tradeSerial;
    public int tradeStatus;
    public String buyId;
    public String buyName;
    public String buyHead;
    public String buyCreateTime;
    public String mallId;
    public String mallHead;
    public String mallName;
    public String moneyNum;
    public int tradeType;
    public String totalNum;
    public String percentage;
    public Double spillPrice;

    public boolean open;
}
