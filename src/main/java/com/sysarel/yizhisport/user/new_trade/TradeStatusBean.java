/*
 * Holds one trade record, which the presenter builds with Gson from each entry of the response's
 * records array. Gson matches fields to JSON keys by name, so renaming a field breaks parsing. The
 * class is Serializable, as Java serialization requires for passing it whole.
 */
package com.sysarel.yizhisport.user.new_trade;

import java.io.Serializable;

public class TradeStatusBean implements Serializable {
    public String tradeId;
    public String tradeSerial;
    public String updateTime;
    public String createTime;
    public int delFlag;
    public int version;
    public String buyId;   //买家id
    public String mallId;   //卖家id
    public String buyName;
    public String buyRealName;   //买家真实姓名
    public String buyPhone;   //买家手机号
    public String buyHead;   //买家头像
    public String mallName;
    public String mallHead;   //卖家头像
    public String mallRealName;   //卖家真实姓名
    public String mallPhone;   //卖家手机号
    @Deprecated
    public String mallAliNum;   //卖家支付宝账号
    public String aliPayCodeAccount;   //支付宝账号
    public String aliPayCodeUrl;   //支付宝码
    public String totalNum;   //交易总数
    /**
     * A string shown as the quantity and used in the total.
     */
    public String moneyNum;   //交易数量
    public String lockMoneyNum;
    public String tradePrice;   //交易价格
    public String tradePayTime;
    /**
     * The adapter reads 2 and 3 as pending and shows every other value, including 5, in the
     * cancelled layout.
     */
    public int tradeStatus;
    public int tradeType;
    public String tradeVoucher;   //交易凭证
    public String tradeMatchTime;   //交易匹配时间
    /**
     * Used as an epoch-millisecond payment deadline for the countdown.
     */
    public long tradeMatchLong;
    public String percentage;
    public String tradeFinishTime;
    /**
     * Boxed, so it stays null when the key is absent from the record.
     */
    public Double spillPrice;
}
