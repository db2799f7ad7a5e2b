/*
 * One income record from the reply's records array, filled by Gson by field name; the amount
 * arrives as a string in profitNum and the time as a string in createTime.
 */
package com.sysarel.yizhisport.user.income;

/**
 * 我的收入
 */
public class IncomeBean {

    public String profitId;              //主键
    public String customerId;            //用户ID
    public String sourceId;
    public String profitNum;
    public String profitRemark;          //收益备注
    public int profitType;               //收益类型
    public int profitStatus;             //收益状态
    public int version;                  //版本号
    public int delFlag;                  //删除标志
    public String createTime;            //创建日期
}
