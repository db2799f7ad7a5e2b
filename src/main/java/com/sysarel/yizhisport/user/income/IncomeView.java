/*
 * Callback contract for the income screen; it delivers a page of records on success and inherits
 * the failure and logged-out callbacks from IView.
 */
package com.sysarel.yizhisport.user.income;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

interface IncomeView extends IView {

    void onIncomeSuccess(List<IncomeBean> list);
}
