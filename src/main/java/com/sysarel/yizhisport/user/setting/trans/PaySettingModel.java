/*
 * Builds the three requests used to reset the payment password. Each returns an Observable set to
 * run on an io thread and deliver on the main thread, and nothing is sent until the presenter
 * subscribes.
 */
package com.sysarel.yizhisport.user.setting.trans;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class PaySettingModel {

    Observable<String> getSmsCode(String phoneNumber, String imageCodeKey, String imageCode) {
        // Sends the phone number, the SMS type for changing the pay password, and the image code
        // key and answer.
        return RetrofitProvider.getInstance().create().getSmsCode(phoneNumber, Constant.SMS_TYPE_MODIFY_PAY_PASSWORD, imageCodeKey, imageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> modifyPayPass(String password, String smsCode) {
        // Only this request carries the stored token. The image code and SMS requests send none.
        return RetrofitProvider.getInstance().create().modifyPayPass( Hawk.getToken(),password, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    Observable<String> getImageCode() {
        return RetrofitProvider.getInstance().create().getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
