package com.sysarel.yizhisport.notice;

import java.util.List;

/**
 * onSuccess receives parsed notices, only for reply code 0, possibly with an empty list.
 */
public interface NoticeView {
    void onSuccess(List<NoticeBean> list);

    /**
     * Called for a network error, an unparseable reply or any code other than 0.
     */
    void onFailure();
}
