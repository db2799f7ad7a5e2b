/*
 * Receives the loaded product so the details page can display it.
 */
package com.sysarel.yizhisport.main.mall.details;

import com.sysarel.yizhisport.base.IView;
import com.sysarel.yizhisport.main.mall.good.GoodBean;

public interface DetailsView extends IView {

    void onGoodDetails(GoodBean bean);
}
