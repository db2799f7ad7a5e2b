/*
 * Callback contract for the identity screen; it adds the success result to the failure and
 * logged-out callbacks of IView.
 */
package com.sysarel.yizhisport.user.identity;

import com.sysarel.yizhisport.base.IView;

interface IdentityView extends IView {

    void onIdentitySuccess(IdentityBean bean);
}
