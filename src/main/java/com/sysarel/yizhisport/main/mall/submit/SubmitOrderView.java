/*
 * Callbacks through which the order presenter reports token loss, order success, loaded addresses
 * and failures.
 */
package com.sysarel.yizhisport.main.mall.submit;

import com.sysarel.yizhisport.user.address.AddressBean;

import java.util.List;

public interface SubmitOrderView {
    void onTokenInvalid();

    void onSubmitSuccess();

    void onAddressSuccess(List<AddressBean> beans);

    void onFailure();
}
