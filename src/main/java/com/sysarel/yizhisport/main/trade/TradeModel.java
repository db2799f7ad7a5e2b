/*
 * Two network calls for the trade screen, each sending the token from Hawk.getToken(). Each
 * returns the raw response string as an Observable that TradePresenter subscribes to and parses.
 */
package com.sysarel.yizhisport.main.trade;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class TradeModel {

    Observable<String> getTradeList(int pageNum, int type, String searchKey) {
        // Page size is always Constant.PAGE_SIZE, so callers choose only the page, type and search
        // key. The request runs on the IO scheduler and results are delivered on the Android main
        // thread, so subscribers can touch views directly.
        return RetrofitProvider.getInstance().create().newSelectTradeList(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, type, searchKey)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> cancelMyTrade(String id) {
        return RetrofitProvider.getInstance().create().cancelMyTrade(Hawk.getToken(), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
