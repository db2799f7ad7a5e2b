/*
 * Plain holder for one order record, filled by Gson from a JSON object in the list response. Its
 * public fields are named after the JSON keys. Most values arrive as strings, including the price
 * and quantity that OrderAdapter multiplies; delFlag, orderStatus and version are ints.
 */
package com.sysarel.yizhisport.user.order;

public class OrderBean {

    /**
     * "addressInfo":"字符串",
     * "addressName":"字符串",
     * "addressPhone":"字符串",
     * "createTime":"字符串",
     * "customerHead":"字符串",
     * "customerId":"字符串",
     * "customerName":"字符串",
     * "customerPhone":"字符串",
     * "delFlag":0,
     * "logisticsCode":"字符串",
     * "logisticsName":"字符串",
     * "logisticsNum":"字符串",
     * "logisticsTime":"字符串",
     * "orderId":"字符串",
     * "orderNum":"字符串",
     * "orderNumber":"字符串",
     * "orderPayTime":"字符串",
     * "orderPrice":"字符串",
     * "orderStatus":0,
     * "productId":"字符串",
     * "productImg":"字符串",
     * "productName":"字符串",
     * "shopId":"字符串",
     * "shopName":"字符串",
     * "version":0
     */

    public String addressInfo;
    public String addressName;
    public String addressPhone;
    public String createTime;
    public String customerHead;
    public String customerId;
    public String customerName;
    public String customerPhone;
    public int delFlag;
    public String logisticsCode;
    public String logisticsName;
    public String logisticsNum;
    public String logisticsTime;
    public String orderId;
    /**
     * Quantity as a string. OrderAdapter both shows it and multiplies it with orderPrice.
     */
    public String orderNum;
    public String orderNumber;
    public String orderPayTime;
    public String orderPrice;
    /**
     * Drives the adapter's switch: 1 to 4 each get their own label and button state, and any other
     * value shows the cancelled label. The value is also passed back to OrderFragment's click
     * handler.
     */
    public int orderStatus;
    public String productId;
    public String productImg;
    public String productName;
    public String shopId;
    public String shopName;
    public int version;


}
