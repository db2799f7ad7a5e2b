/*
 * Sends the stored token and the six form values through the Retrofit service's verified call,
 * subscribes on the IO scheduler and delivers the raw response string on the Android main thread.
 */
package com.sysarel.yizhisport.user.pay_verified;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 此类废弃
 */

@Deprecated
class PayVerifiedModel {
    Observable<String> verified(String realName, String idCard, String alipayAccount, String Province, String city, String area) {
        return RetrofitProvider.getInstance().create().verified(Hawk.getToken(), realName, idCard, alipayAccount,
                Province, city, area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
