/*
 * Failure callbacks shared by every screen that makes server requests.
 */
package com.sysarel.yizhisport.base;

public interface IView {
    /**
     * 请求失败
     */
    void onFailure();

    void onTokenInvalid();


}
