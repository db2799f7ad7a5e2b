/*
 * Plain record that Gson fills from one server JSON row by field name. The adapter reads taskName,
 * taskMoney, activeNum, rewardNum, startTime, haveProfit, taskNum, taskHaveNum and taskId from it.
 */
package com.sysarel.yizhisport.task_ticket;

public class TicketBean {

    public String recordId;
    public String taskId;
    public String customerId;
    public String startTime;
    public String endTime;
    public String taskMoney;
    public String levelId;
    public String rewardNum;
    public String activeNum;
    public String taskName;
    public int stepNum;
    public int taskPeriod;
    public int taskNum;         //等于1时为实名认证赠送，不显示推送按钮
    public int taskHaveNum;     //任务券最高兑换上限
    public String createTime;
    public String updateTime;
    public int taskStatus;
    public int delFlag;
    public int version;
    public String haveProfit;               //已产益豆
}
