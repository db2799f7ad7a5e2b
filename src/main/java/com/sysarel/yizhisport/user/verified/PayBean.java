/*
 * Holds the payment parameters that the server returns as JSON. wechatPay copies seven of them
 * into a WeChat PayReq.
 */
package com.sysarel.yizhisport.user.verified;

import com.google.gson.annotations.SerializedName;

public class PayBean {

    public String return_code;
    public String return_msg;
    public String result_code;
    public String mch_id;
    public String appid;
    public String nonce_str;
    public String sign;
    public String prepay_id;
    public String trade_type;
    public String timestamp;
    /**
     * package is a Java keyword, so the JSON key is mapped onto this field.
     */
    @SerializedName("package")
    public String packageX;
}
