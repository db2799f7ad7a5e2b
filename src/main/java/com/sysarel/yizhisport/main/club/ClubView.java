/*
 * Callbacks that ClubPresenter uses to hand over the club list, a finished join and a code-500
 * reply.
 */
package com.sysarel.yizhisport.main.club;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

interface ClubView extends IView {

    void onClubList(List<ClubBean> list);

    void onJoinSuccess();

    void onWithoutVerified();
}
