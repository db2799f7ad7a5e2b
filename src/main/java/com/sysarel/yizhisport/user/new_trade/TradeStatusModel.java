/*
 * Sends the trade-list request with the stored token, the page number, Constant.PAGE_SIZE and the
 * status. It runs the request on the IO scheduler and delivers the raw string response on the
 * Android main thread, so subscribers can update views directly.
 */
package com.sysarel.yizhisport.user.new_trade;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TradeStatusModel {

    public Observable<String> newSelectMyTrade(int pageNum, int status) {
        return RetrofitProvider.getInstance()
                .create()
                .newSelectMyTrade(
                        Hawk.getToken(),
                        pageNum,
                        Constant.PAGE_SIZE,
                        status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
