/*
 * Requests the customer info with the token from Hawk.getToken(); the call runs on the IO
 * scheduler and delivers the raw reply on the Android main thread.
 */
package com.sysarel.yizhisport.main.mine;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineModel {

    public Observable<String> selectCustomerInfo() {
        return RetrofitProvider.getInstance().create()
                .selectCustomerInfo(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
