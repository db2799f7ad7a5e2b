/*
 * Wraps the three server calls used by the login-password screen. Each call runs on the io
 * scheduler and delivers its raw string response on the Android main thread, so the presenter can
 * update views directly.
 */
package com.sysarel.yizhisport.user.setting.login;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class LoginSettingModel {
    Observable<String> getSmsCode(String phone ,String imageCodeKey, String imageCode){
        // Sends the fixed SMS type for changing the login password, with the key that pairs the
        // typed image code to the image that was shown.
        return RetrofitProvider.getInstance().create()
                .getSmsCode(phone,Constant.SMS_TYPE_MODIFY_LOGIN_PASSWORD,imageCodeKey,imageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    Observable<String> modifyLoginPass(String oldPassword,String newPassword,String smsCode){
        return RetrofitProvider.getInstance().create()
                .modifyLoginPass(Hawk.getToken(),oldPassword,newPassword,smsCode)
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
