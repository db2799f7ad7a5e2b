/*
 * Wraps the two team requests of the shared Retrofit service. Each sends the token from
 * Hawk.getToken(), runs the call on the io scheduler and delivers the raw JSON string on the
 * Android main thread. Because of that, the presenter's callbacks can touch views directly.
 */
package com.sysarel.yizhisport.user.team;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class TeamModel {

    /**
     * The caller passes pageNum 1; flag is the TeamFragment type, and Constant.PAGE_SIZE fixes the
     * page size.
     */
    Observable<String> selectTeamList(int pageNum, int flag) {
        return RetrofitProvider.getInstance().create()
                .selectTeamList(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> selectTeamCount() {
        return RetrofitProvider.getInstance().create()
                .selectTeamCount(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
