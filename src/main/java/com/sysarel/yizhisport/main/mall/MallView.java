/*
 * Receives the parsed category list for the mall tabs, in server order.
 */
package com.sysarel.yizhisport.main.mall;

import com.sysarel.yizhisport.base.IView;

import java.util.List;

public interface MallView extends IView {

    void onShowClassify(List<ClassifyBean> list);
}
