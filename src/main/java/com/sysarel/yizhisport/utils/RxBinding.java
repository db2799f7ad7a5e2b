/*
 * Turns clicks on a View into an Observable that passes the first click and drops any further
 * clicks in the following second.
 */
package com.sysarel.yizhisport.utils;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Rx事件
 */
public class RxBinding {
    public static Observable<Object> click(View view){
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS);
    }
}
