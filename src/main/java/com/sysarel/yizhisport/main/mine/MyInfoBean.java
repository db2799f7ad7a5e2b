/*
 * Holds the customer fields that Gson fills from the reply's data object by matching field names.
 * It is Serializable so the fragment can pass it whole as an Intent extra.
 */
package com.sysarel.yizhisport.main.mine;

import java.io.Serializable;

public class MyInfoBean implements Serializable {

    public String aliPayCodeAccount;
    public String aliPayCodeUrl;
    public String customerId;
    public String customerName;
    public String customerPhone;
    public int flagAuth;
    public String customerHead;
    public String levelName;
    public String activeNum;
    public String useMoney;
    public String levelDedicate;
    public String useDedicate;
    public String openid;
    public String faceImageUrl;
    public String inviteCode;
    public String refereeId;
    public String refereePhone;
    public String cardNum;
    public String realName;
    public String coinAddress;
}
