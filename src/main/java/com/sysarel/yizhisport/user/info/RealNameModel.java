/*
 * Builds the request that submits a real name and ID card number with the stored token, and yields
 * the raw response body.
 */
package com.sysarel.yizhisport.user.info;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;

public class RealNameModel {

    public Observable<String> pushRealName(String realName, String idCard) {
        return RetrofitProvider.getInstance().create().pushRealName(Hawk.getToken(), realName, idCard);
    }

}
