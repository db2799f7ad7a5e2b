/*
 * Callbacks the presenter calls when uploading or confirming a trade succeeds.
 */
package com.sysarel.yizhisport.certificate;

import com.sysarel.yizhisport.base.IView;

public interface CertificateView extends IView {

    void onPayTradeSuccess();
    void onSureTradeSuccess();
}
