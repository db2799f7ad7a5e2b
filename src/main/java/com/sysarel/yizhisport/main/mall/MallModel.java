/*
 * Fetches the mall category list as a raw JSON string, sending the stored token from Hawk.
 */
package com.sysarel.yizhisport.main.mall;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class MallModel {

    Observable<String> getClassify() {
        // Network work runs on the io scheduler and results arrive on the main thread, so
        // subscribers may update views directly.
        return RetrofitProvider.getInstance().create()
                .selectClassify(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
