/*
 * Callbacks for the user info screen: profile data and avatar save success.
 */
package com.sysarel.yizhisport.user.info;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.mine.MyInfoBean;

public interface UserIconView extends IView {

    void onModifyIconSuccess();

    void onShowMyInfo(MyInfoBean bean);
}
