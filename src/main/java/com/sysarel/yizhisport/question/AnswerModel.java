/*
 * Issues the two quiz requests, fetching a question and submitting an answer. Each sends the token
 * from Hawk.getToken, runs on an I/O thread and delivers its reply on the main thread.
 */
package com.sysarel.yizhisport.question;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class AnswerModel {
    Observable<String> pushAnswer(String questionId, String answer) {
        return RetrofitProvider.getInstance().create()
                .pushAnswer(Hawk.getToken(), questionId, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 题库选择
     */
    Observable<String> selectQuestion() {
        return RetrofitProvider.getInstance().create()
                .selectQuestion(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
