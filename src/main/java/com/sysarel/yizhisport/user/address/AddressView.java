/*
 * Callbacks for the list and delete results that AddressPresenter delivers on the main thread.
 */
package com.sysarel.yizhisport.user.address;

import java.util.List;

public interface AddressView {

    void onAddressSuccess(List<AddressBean> list);

    void onTokenInvalid();

    void onDeleteSuccess();

    void onFailure();

}
