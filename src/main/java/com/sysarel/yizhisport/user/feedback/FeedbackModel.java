/*
 * Posts a feedback entry with the stored login token, doing the network call on the IO scheduler
 * and delivering the raw response string on the Android main thread.
 */
package com.sysarel.yizhisport.user.feedback;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class FeedbackModel {

    Observable<String> pushFeedback(int type, String requirement, String number) {
        return RetrofitProvider.getInstance().create()
                .pushFeedback(Hawk.getToken(), type, requirement, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
