/*
 * Builds the three club requests (select, join, delete) from the shared Retrofit service. Each
 * sends the stored token, subscribes on the io scheduler and delivers on the Android main thread,
 * so presenters can update views directly.
 */
package com.sysarel.yizhisport.club.details;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ClubDetailsModel {

    /**
     * Nothing is sent until the returned Observable is subscribed.
     */
    Observable<String> selectClub(String clubId) {
        return RetrofitProvider.getInstance().create().selectClub(Hawk.getToken(), clubId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> joinClub(String clubId) {
        return RetrofitProvider.getInstance().create().joinClub(Hawk.getToken(), clubId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the token, with no club id.
     */
    Observable<String> deleteClub() {
        return RetrofitProvider.getInstance().create().deleteClub(Hawk.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
