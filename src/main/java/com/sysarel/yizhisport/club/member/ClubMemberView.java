/*
 * Success callback for a member page; failure and token callbacks come from IView.
 */
package com.sysarel.yizhisport.club.member;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

public interface ClubMemberView extends IView {
    void onClubMemberSuccess(List<MemberBean> list);
}
