/*
 * Callbacks the presenter uses to hand over a loaded ticket list and to report a successful push.
 */
package com.sysarel.yizhisport.task_ticket;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

public interface TaskView extends IView {

    void onTicketList(List<TicketBean> list);

    void onPushTaskSuccess();
}
