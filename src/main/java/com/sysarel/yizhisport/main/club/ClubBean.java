/*
 * Plain record of one club. ClubAdapter shows clubName, clubNum, clubLogo and cityName, and
 * reports taps with clubId.
 */
package com.sysarel.yizhisport.main.club;

public class ClubBean {
    public String clubId;
    public String customerId;
    public String clubName;
    public int clubNum;
    public String clubLogo;
    public String cityName;
    public String clubRemark;
    public String createUser;
    public String createTime;
    public String updateUser;
    public String updateTime;
    public String remark;
    public String searchValue;
    public String params;
    public String version;
    public String customerName;
    public int isGroupOwner;
}
