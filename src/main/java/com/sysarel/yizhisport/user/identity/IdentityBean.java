/*
 * Identity record that Gson fills from the reply's data object by matching JSON keys to field
 * names; a flag of 1 means the identity is held.
 */
package com.sysarel.yizhisport.user.identity;

public class IdentityBean {

    public int flagClub;
    public int flagDresser;
    public int flagPartner;     // 城市合伙人
    public String partnerArea;  // 合伙人所在地
    public int flagBusiness;
    public String partnerName;
    public String dresserName;
}
