/*
 * Level figures for the home screen, set field by field by HomePresenter. levelId and levelNum are
 * not set there.
 */
package com.sysarel.yizhisport.main.home;

public class MyLevelBean {
    public double useMoney;
    public double useDedicate;
    public double activeNum;
    public String levelId;
    public String levelName;
    public int levelNum;
    public int taskNum;
    public String todayProfit;
    public int flagSign;
    public String levelDedicate;
}
