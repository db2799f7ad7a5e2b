/*
 * Callback for the team totals request; the failure and token callbacks come from IView.
 */
package com.sysarel.yizhisport.user.team;

import com.sysarel.yizhisport.base.IView;

public interface TeamCountView extends IView {

    void onTeamCount(TeamCountBean countBean);
}
