/*
 * Holds one member record. Gson fills it from JSON keys that have the same names as its public
 * fields. freezeContext is typed Object, so it takes whatever JSON value arrives.
 */
package com.sysarel.yizhisport.club.member;

class MemberBean {

    public String customerName;
    public String customerHead;
    public String cardNum;
    public String customerPhone;
    public int customerStatus;
    public int delFlag;
    public String flagPartner;
    public int flagBusiness;
    public int flagAuth;
    public String inviteCode;
    public String aliNum;
    public String refereePhone;
    public String realName;
    public String addressProvince;
    public String addressCity;
    public String createTime;
    public String updateTime;
    public int version;
    public String refereeId;
    public String customerId;
    public Object freezeContext;
}
