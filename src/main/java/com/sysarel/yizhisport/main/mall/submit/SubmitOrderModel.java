/*
 * Builds the two network requests the order screen needs, both sent with the token from
 * Hawk.getToken(). Each call runs on the IO scheduler and delivers its raw string reply on the
 * Android main thread, so presenters can update views directly from the result.
 */
package com.sysarel.yizhisport.main.mall.submit;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class SubmitOrderModel {

    Observable<String> selectAddress() {
        return RetrofitProvider.getInstance().create()
                .selectAddress(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    Observable<String> createOrder(String productId, String addressId, String password) {
        return RetrofitProvider.getInstance().create()
                .createOrder(Hawk.getToken(), productId, 1, 1, addressId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
