/*
 * Callback through which the presenter hands parsed customer info to the screen.
 */
package com.sysarel.yizhisport.main.mine;

import com.sysarel.yizhisport.base.IView;

interface MineView extends IView {

    void onShowMyInfo(MyInfoBean bean);
}
