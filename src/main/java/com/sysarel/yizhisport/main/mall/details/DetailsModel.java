/*
 * Requests one product's details by id as a raw JSON string with the stored token, working on the
 * io scheduler and delivering on the main thread.
 */
package com.sysarel.yizhisport.main.mall.details;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class DetailsModel {

    Observable<String> selectProductInfo(String id) {
        return RetrofitProvider.getInstance().create()
                .selectProductInfo(Hawk.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
