/*
 * Callbacks CreateClubPresenter makes on its screen; failure and token callbacks come from IView.
 */
package com.sysarel.yizhisport.club.create;

import com.sysarel.yizhisport.base.IView;

public interface CreateClubView extends IView {
    void onCreateSuccess();
}
