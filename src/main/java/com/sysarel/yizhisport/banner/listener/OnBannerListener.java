/*
 * Callback that receives the position of a clicked banner item.
 */
package com.sysarel.yizhisport.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
