/*
 * Builds the trade request with the stored token and schedules it: the network call runs on the io
 * scheduler and results arrive on the main thread. Nothing is sent until the presenter subscribes.
 */
package com.sysarel.yizhisport.commission;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class CommissionModel {

    Observable<String> pushTrade(double price, int quantity, int type, String tradePassword, double spill) {
        return RetrofitProvider.getInstance().create().pushTrade(Hawk.getToken(), price, quantity, type, tradePassword, spill).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
