/*
 * Builds the match-trade request using the stored token and returns the raw response text.
 */
package com.sysarel.yizhisport.buying;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BuyingModel {
    Observable<String> matchTrade(String tradeId, String password) {
        // The call is made on the io scheduler and its result is delivered on the main thread, so
        // subscribers can update views.
        return RetrofitProvider.getInstance()
                .create().matchTrade(Hawk.getToken(), tradeId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
