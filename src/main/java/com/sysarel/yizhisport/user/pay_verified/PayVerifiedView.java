/*
 * Adds the success callback the presenter calls on a success code.
 */
package com.sysarel.yizhisport.user.pay_verified;

import com.sysarel.yizhisport.base.IView;

/**
 * 此类废弃
 */

@Deprecated
public interface PayVerifiedView extends IView {
    void onVerifiedSuccess();
}
