/*
 * Callbacks ClubDetailsPresenter makes; failure and token callbacks come from IView.
 */
package com.sysarel.yizhisport.club.details;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.club.ClubBean;

public interface ClubDetailsView extends IView {

    void onClubDetails(ClubBean clubBean);

    void onDeleteSuccess();

    void onJoinSuccess();
}
