/*
 * Wraps the three unbind-screen HTTP calls from the shared Retrofit service. Each one runs on the
 * IO scheduler and delivers its result on the Android main thread, so presenter callbacks can
 * update views directly. No request starts until something subscribes.
 */
package com.sysarel.yizhisport.unbind;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnbindModel {
    public Observable<String> unbind(String phone, String password, String code) {
        return RetrofitProvider.getInstance().create()
                .unbind(phone, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    Observable<String> getSmsCode(String phone, String key, String imageCode) {
        // The SMS type constant marks this code as an unbind-device code, and it is sent with the
        // captcha key and the captcha text.
        return RetrofitProvider.getInstance().create()
                .getSmsCode(phone, Constant.SMS_TYPE_UNBIND_DEVICE, key, imageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> getImageCode() {
        return RetrofitProvider.getInstance().create()
                .getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
