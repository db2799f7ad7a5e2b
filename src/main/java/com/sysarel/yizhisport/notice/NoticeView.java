package com.sysarel.yizhisport.notice;

import java.util.List;

/**
 * Receives parsed notices; called only for reply code 0, possibly with an empty list.
 */
public interface NoticeView {
    void onSuccess(List<NoticeBean> list);
}
