/*
 * Wraps four trade endpoints of the shared Retrofit service. Each method reads the saved token at
 * call time, sends it with its arguments, and returns the raw response body as a string. The
 * request runs on the IO scheduler and the result is delivered on the Android main thread, so
 * subscribers may touch views. Nothing is sent until the returned Observable is subscribed.
 */
package com.sysarel.yizhisport.user.trade;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Deprecated
class MyTradeModel {

    /**
     * pageNum is one-based as the fragment uses it; the page size is fixed by Constant.PAGE_SIZE.
     */
    Observable<String> selectMyTrade(int pageNum, int type) {
        return RetrofitProvider.getInstance().create()
                .selectMyTrade(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> payMyTrade(String tradeId, String imgUrl) {
        return RetrofitProvider.getInstance().create()
                .payMyTrade(Hawk.getToken(), tradeId, imgUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> sureMyTrade(String tradeId) {
        return RetrofitProvider.getInstance().create()
                .sureMyTrade(Hawk.getToken(), tradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> cancelMyTrade(String tradeId) {
        return RetrofitProvider.getInstance().create()
                .cancelMyTrade(Hawk.getToken(), tradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
