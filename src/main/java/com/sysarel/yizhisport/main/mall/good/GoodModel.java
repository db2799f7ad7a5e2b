/*
 * Builds the paged product request for one category. It sends the token, page number, shared page
 * size, the category id and a fixed 1, runs on the io scheduler and delivers the raw response on
 * the main thread.
 */
package com.sysarel.yizhisport.main.mall.good;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class GoodModel {

	Observable<String> selectProductList(int pageNum, String classifyId) {
		return RetrofitProvider.getInstance()
				.create()
				.selectProductList(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, classifyId, 1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
