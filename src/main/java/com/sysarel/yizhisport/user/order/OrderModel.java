/*
 * Builds the two order requests through the shared Retrofit service and attaches the token stored
 * in Hawk to each. Both return Observables of the raw response body that do their work on the io
 * scheduler and deliver on the main thread, so the presenter's subscribers can update views
 * directly.
 */
package com.sysarel.yizhisport.user.order;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class OrderModel {

    /**
     * Page size is fixed at Constant.PAGE_SIZE. status is the tab type chosen in OrderFragment.
     */
    Observable<String> selectOrderList(int pageNum, int status) {
        return RetrofitProvider.getInstance().create()
                .selectOrderList(Hawk.getToken(),pageNum,Constant.PAGE_SIZE,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> cancelOrder(String orderId) {
        return RetrofitProvider.getInstance().create()
                .cancelOrder(Hawk.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
