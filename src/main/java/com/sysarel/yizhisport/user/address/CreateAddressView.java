/*
 * Callbacks that AddressPresenter delivers to the address form after a save request.
 */
package com.sysarel.yizhisport.user.address;

public interface CreateAddressView {

    void onCreateAddressSuccess();

    void onTokenInvalid();

    void onFailure();
}
