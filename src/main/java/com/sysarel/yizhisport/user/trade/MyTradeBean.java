/*
 * Plain holder for one trade record, filled by Gson from each entry of the list response's records
 * array, so field names must match the JSON keys.
 */
package com.sysarel.yizhisport.user.trade;

@Deprecated
public class MyTradeBean {
    public String createTime;
    public String buyId;
    public String buyName;
    public String buyPhone;
    public String tradePayTime;
    public double tradePrice;
    public int version;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives here.
     */
    public Object tradeFinishTime;
    public String tradeVoucher;
    public String tradeSerial;
    public int totalNum;
    public String tradeMatchTime;
    public int tradeType;
    public String tradeId;
    public int tradeStatus;
    public String mallId;
    public int moneyNum;
    public String mallPhone;
    public String buyHead;
    public String buyRealName;
    public String mallName;
    public String mallRealName;
    public String mallHead;
    public String mallAliNum;
    public int delFlag;
}
