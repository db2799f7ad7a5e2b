/*
 * Price summary that holds its price fields as strings and two integer counts.
 */
package com.sysarel.yizhisport.main.exchange;

public class TradePriceBean {
    public String chg;
    public String maxPrice;
    public String minPrice;
    public String todayPrice;
    public int buyNum;
    public int finishNum;
}
