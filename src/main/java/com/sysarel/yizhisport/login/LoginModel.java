/*
 * Wraps the login HTTP call so the request runs on the IO scheduler and its response string
 * arrives on the Android main thread, where callers may touch views.
 */
package com.sysarel.yizhisport.login;

import com.sysarel.yizhisport.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class LoginModel {
    Observable<String> login(String phone, String password, String deviceInfo) {
        return RetrofitProvider.getInstance()
                .create()
                .login(phone, password, deviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
