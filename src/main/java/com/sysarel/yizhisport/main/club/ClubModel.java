/*
 * Builds the club list and join requests, each carrying the token from Hawk.getToken. Both
 * subscribe on an io thread and deliver results on the main thread.
 */
package com.sysarel.yizhisport.main.club;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ClubModel {
    /**
     * Asks for Constant.PAGE_SIZE items per page; ClubFragment starts at pageNum 1 and passes an
     * empty searchValue for the unfiltered list.
     */
    Observable<String> getClubList(int pageNum, String searchValue) {
        return RetrofitProvider.getInstance().create()
                .selectClubList(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, searchValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> joinClub(String clubId) {
        return RetrofitProvider.getInstance().create().joinClub(Hawk.getToken(), clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
