/*
 * Requests one page of notices of a given type at the shared page size, running the call on an I/O
 * thread and delivering the reply on the main thread.
 */
package com.sysarel.yizhisport.notice;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class NoticeModel {
    Observable<String> selectNotice(int page, int type) {
        return RetrofitProvider.getInstance().create()
                .selectNotice(page, Constant.PAGE_SIZE, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
