/*
 * Wraps three network calls: image captcha, SMS code and user registration. Each builds a service
 * from the shared Retrofit provider, runs on the IO scheduler, and delivers the raw response
 * string on the Android main thread.
 */
package com.sysarel.yizhisport.register;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class RegisterModel {
    Observable<String> getSmsCode(String mobile, String key, String code) {
        return RetrofitProvider.getInstance()
                .create()
                .getSmsCode(mobile, Constant.SMS_TYPE_REGISTER, key, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> registerUser(String mobile, String code, String pass, String tradingPass, String invitation) {
        return RetrofitProvider.getInstance()
                .create()
                .registerUser(mobile, code, pass, tradingPass, invitation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> getImageCode() {
        return RetrofitProvider.getInstance()
                .create()
                .getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
