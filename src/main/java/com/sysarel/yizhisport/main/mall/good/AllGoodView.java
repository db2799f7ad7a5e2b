/*
 * Callbacks through which AllGoodPresenter hands parsed banner, explosion and popular lists to the
 * screen; onTokenInvalid and onFailure come from IView.
 */
package com.sysarel.yizhisport.main.mall.good;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.home.BannerBean;

import java.util.List;

interface AllGoodView extends IView {

	void onShowBanner(List<BannerBean> bannerList);

	void onShowExplosionGood(List<GoodBean> goodList);

	void onShowPopular(List<GoodBean> goodList);
}
