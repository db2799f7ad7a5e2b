/*
 * Builds the three requests behind the all-goods tab. Each one sends the stored token through the
 * shared Retrofit service, runs on the io scheduler and delivers the raw response string on the
 * Android main thread.
 */
package com.sysarel.yizhisport.main.mall.good;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class AllGoodModel {

	Observable<String> getBanner() {
		return RetrofitProvider.getInstance()
				.create()
				.getBanner(Hawk.getToken(), 2)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	Observable<String> getPopularGood(int pageNum) {
		// Passes null for the last two arguments, whereas GoodModel passes a classify id and 1 in
		// those places.
		return RetrofitProvider.getInstance()
				.create()
				.selectProductList(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, null, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	Observable<String> getExplosionGood() {
		return RetrofitProvider.getInstance()
				.create()
				.selectAllGood(Hawk.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

}
