/*
 * Callback that receives one parsed page of team members for a list.
 */
package com.sysarel.yizhisport.user.team;

import java.util.List;

public interface TeamView {

    void onTeamList(List<TeamBean> list);
}
