/*
 * Callbacks for the real-name submission; onSuccess adds to those from IView.
 */
package com.sysarel.yizhisport.user.info;

import com.sysarel.yizhisport.base.IView;

public interface RealNameView extends IView {

    void onSuccess();
}
