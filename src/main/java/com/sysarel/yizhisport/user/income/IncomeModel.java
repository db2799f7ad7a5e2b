/*
 * Builds the paged income request from the stored token, the page number, the app-wide page size
 * and the type. It runs the request on the IO scheduler and delivers results on the main thread so
 * presenter callbacks can touch views.
 */
package com.sysarel.yizhisport.user.income;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的收入
 */
class IncomeModel {

    Observable<String> selectProfit(int pageNum, int type) {
        return RetrofitProvider.getInstance().create()
                .selectProfit(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
