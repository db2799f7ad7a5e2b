/*
 * Callbacks that OrderPresenter uses to hand order results back to the screen, in addition to
 * those in IView.
 */
package com.sysarel.yizhisport.user.order;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

public interface OrderView extends IView {
    void onOrderList(List<OrderBean> list);

    void onCancelOrderSuccess();
}
