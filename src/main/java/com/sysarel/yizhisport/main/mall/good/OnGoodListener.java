/*
 * Callback that receives the id of a good the user clicked.
 */
package com.sysarel.yizhisport.main.mall.good;

public interface OnGoodListener {
    void onGoodCLick(String goodId);
}
