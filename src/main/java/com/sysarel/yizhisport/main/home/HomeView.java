/*
 * Callbacks that HomePresenter uses to hand banners, sign-in success and level data to the screen.
 */
package com.sysarel.yizhisport.main.home;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

interface HomeView extends IView {

    void onShowBanner(List<BannerBean> banners);

    void onSignSuccess();

    void onLevelData(MyLevelBean levelData);
}
