/*
 * Callback through which a loaded product list reaches the screen.
 */
package com.sysarel.yizhisport.main.mall.good;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

public interface GoodView extends IView {
    void onProductList(List<GoodBean> goods);
}
