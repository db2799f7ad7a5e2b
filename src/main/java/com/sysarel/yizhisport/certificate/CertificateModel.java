/*
 * Builds the three trade requests the certificate screen needs from the shared Retrofit service,
 * passing the token stored by Hawk as the first argument of each. Each Observable subscribes on
 * the io scheduler and emits the raw response string on the Android main thread, so subscribers
 * can update views directly.
 */
package com.sysarel.yizhisport.certificate;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CertificateModel {

    Observable<String> payMyTrade(String tradeId, String certificateUrl) {
        return RetrofitProvider.getInstance().create()
                .payMyTrade(Hawk.getToken(),tradeId,certificateUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> sureMyTrade(String tradeId) {
        return RetrofitProvider.getInstance().create()
                .sureMyTrade(Hawk.getToken(),tradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> selectPayQrCode(){
        return RetrofitProvider.getInstance().create()
                .selectPayCodeUrl(Hawk.getToken(),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
