/*
 * Builds the home screen's three network requests: banners, level data and sign-in. Each one gets
 * a service from RetrofitProvider, sends the token saved through Hawk, does its work on the io
 * scheduler and delivers on the Android main thread, so the presenter callbacks can touch views.
 */
package com.sysarel.yizhisport.main.home;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class HomeModel {

    /**
     * The token is read on every call, so a token saved by a later login is used. The second
     * argument, 1, is passed as it stands.
     */
    Observable<String> getBanner() {
        return RetrofitProvider.getInstance()
                .create()
                .getBanner(Hawk.getToken(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> selectLevelData() {
        return RetrofitProvider.getInstance()
                .create()
                .selectLevelData(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nothing is sent except the token. The server's reply decides the outcome.
     */
    Observable<String> customerSign() {
        return RetrofitProvider.getInstance()
                .create()
                .customerSign(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
