/*
 * Wraps the three network calls of the password reset flow: fetching an image code, asking for an
 * SMS code, and submitting the new password. Each call returns the raw response body as an
 * Observable<String>. The request runs on the IO scheduler and results arrive on the Android main
 * thread, so subscribers can update views directly.
 */
package com.sysarel.yizhisport.forgot_password;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ForgotModel {

    Observable<String> getSmsCode(String phone, String key, String code){
        // The fixed SMS type constant goes between phone and key; key and code come from the
        // image-code step.
        return RetrofitProvider.getInstance().create()
                .getSmsCode(phone, Constant.SMS_TYPE_FORGOT_LOGIN_PASSWORD, key, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> findPassword(String phone, String code, String password){
        return RetrofitProvider.getInstance().create()
                .findPassword(phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> getImageCode(){
        return RetrofitProvider.getInstance().create()
                .getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
