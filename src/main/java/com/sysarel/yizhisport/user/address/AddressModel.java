/*
 * Builds the three address requests through RetrofitProvider, each with the token from Hawk. Each
 * subscribes on the IO scheduler and delivers on the Android main thread, so AddressPresenter's
 * consumers can update views directly.
 */
package com.sysarel.yizhisport.user.address;

import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddressModel {

    /**
     * isDefaultAddress is sent as the int the form holds, 1 or 0.
     */
    Observable<String> createAddress(String addressId, String recipient,
                                     String phone, String area, String details, int isDefaultAddress){
        return RetrofitProvider.getInstance()
                .create()
                .createAddress(Hawk.getToken(), addressId, phone, recipient, area, details, isDefaultAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> selectAddress(){
        return RetrofitProvider.getInstance().create().selectAddress(Hawk.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Observable<String> deleteAddress(String addressId){
        return RetrofitProvider.getInstance()
                .create()
                .deleteAddress(Hawk.getToken(), addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
