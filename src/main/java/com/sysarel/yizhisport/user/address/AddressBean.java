/*
 * Serializable so it can travel as the "ADDRESS" Intent extra. Gson fills it by field name from
 * the list response.
 */
package com.sysarel.yizhisport.user.address;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String addressId;
    public String addressArea;
    public String addressInfo;
    public String addressName;
    public String addressPhone;
    public int addressFlag; // 1.是默认地址
    public int version;
    public String customerId;
    public String createTime;
    public int delFlag;
}
