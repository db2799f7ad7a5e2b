/*
 * Wraps three authenticated network calls for task tickets: the ticket list, a paged customer
 * ticket list filtered by status, and pushing one ticket. Each call reads the stored token at the
 * moment it is made. Each one subscribes on the io scheduler and delivers its raw String response
 * on the Android main thread.
 */
package com.sysarel.yizhisport.task_ticket;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class TaskModel {
    Observable<String> selectTask() {
        return RetrofitProvider.getInstance().create().selectTask(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> selectCustomer(int page, int status) {
        // Page size always comes from Constant.PAGE_SIZE, so only the page number and the status
        // vary from call to call.
        return RetrofitProvider.getInstance().create().selectCustomerTask(Hawk.getToken(), page, Constant.PAGE_SIZE, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> pushTask(String taskId) {
        return RetrofitProvider.getInstance().create().pushTask(Hawk.getToken(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
