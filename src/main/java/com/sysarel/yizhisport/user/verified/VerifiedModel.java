/*
 * Wraps three server calls for the verification screen, each sent with the stored user token from
 * Hawk. Requests run on the IO scheduler and results arrive on the Android main thread as raw JSON
 * strings for VerifiedPresenter to parse. Nothing is sent until the returned Observable is
 * subscribed.
 */
package com.sysarel.yizhisport.user.verified;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class VerifiedModel {

    //获取alyunFaceToken
    Observable<String> getFaceToken() {
        return RetrofitProvider.getInstance().create()
                .getFaceToken(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取刷脸结果
    Observable<String> getFaceMessage() {
        return RetrofitProvider.getInstance().create()
                .getFaceMessage(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //绑定微信
    Observable<String> loginWX(String code) {
        // code is the WeChat auth code that VerifiedActivity receives over RxBus.
        return RetrofitProvider.getInstance().create()
                .loginWX(Hawk.getToken(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
