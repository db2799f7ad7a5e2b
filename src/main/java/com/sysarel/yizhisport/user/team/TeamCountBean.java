/*
 * Carries the team totals and referrer data that TeamPresenter parses and TeamActivity shows.
 */
package com.sysarel.yizhisport.user.team;

public class TeamCountBean {

    public double maxRegion;
    public double minRegion;
    public String refereeHead;
    public String refereeInviteCode;
    public double teamActive;
    public int teamNum;

}
