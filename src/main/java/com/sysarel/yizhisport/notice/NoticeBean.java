/*
 * Serializable notice record that NoticePresenter fills from a JSON reply and that
 * NoticeDetailsActivity receives as the "NOTICE" intent extra.
 */
package com.sysarel.yizhisport.notice;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    public String createTime;
    public String createUser;
    public int delFlag;
    public String noticeContext;
    public String noticeId;
    public String noticeName;
    public int noticeType;
    public String noticeUrl;
    public String remark;
    public String updateTime;
    public String updateUser;
    public int version;
    public String noticeImage;
}
