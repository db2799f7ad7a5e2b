/*
 * Holds one team member row as filled by TeamPresenter.presentTeamList; only activeNum,
 * teamActive, teamNum, customerHead and flagAuth are set there, and the rest keep their Java
 * defaults.
 */
package com.sysarel.yizhisport.user.team;

public class TeamBean {

    public double activeNum;
    public String createTime;
    public String customerHead;
    public String customerId;
    public String customerName;
    public String customerPhone;
    public int delFlag;
    public String dresserName;
    public int dresserNum;
    public int flagAuth;
    public String levelId;
    public String levelName;
    public int levelNum;
    public double lockMoney;
    public String partnerName;
    public int salfNum;
    /**
     * Boxed, unlike activeNum, so String.valueOf prints "null" if it is left unset.
     */
    public Double teamActive;
    public int teamNum;
    public double useDedicate;
    public double useMoney;
    public int version;
}
