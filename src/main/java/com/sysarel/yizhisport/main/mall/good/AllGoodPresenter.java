/*
 * Turns each raw JSON response from AllGoodModel into beans and routes it to one AllGoodView
 * callback. All three methods subscribe at once and return the Disposable for the fragment to
 * hold. A response is sorted by its code field: success shows data, the logout code calls
 * onTokenInvalid, and any other code calls onFailure; a missing code reads as -1.
 */
package com.sysarel.yizhisport.main.mall.good;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.main.home.BannerBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AllGoodPresenter {

	private AllGoodModel model;
	private AllGoodView view;

	AllGoodPresenter(AllGoodView view) {
		this.model = new AllGoodModel();
		this.view = view;
	}

	Disposable presentBanner() {
		return model.getBanner()
				.subscribe(data -> {
					// new JSONObject throws on a body that is not a JSON object; RxJava then
					// routes that exception to the error handler, which calls onFailure.
					JSONObject object = new JSONObject(data);
					int code = object.optInt("code", -1);
					if (code == Constant.CODE_STATUS_SUCCESS) {
						List<BannerBean> list = new ArrayList<>();
						JSONArray array = object.optJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							BannerBean bean = new BannerBean();
							bean.bannerUrl = json.optString("bannerUrl");
							bean.bannerSort = json.optInt("bannerSort");
							bean.bannerType = json.optInt("bannerType");
							bean.bannerImage = json.optString("bannerImage");
							list.add(bean);
						}
						view.onShowBanner(list);
					} else if (code == Constant.CODE_STATUS_LOGOUT) {
						view.onTokenInvalid();
					} else {
						// Only the banner path toasts the server's msg before reporting failure.
						Tool.toast(object.optString("msg"));
						view.onFailure();
					}
				}, throwable -> view.onFailure());
	}

	Disposable presentPopularGood(int pageNum) {
		return model.getPopularGood(pageNum)
				.subscribe(data -> {
					JSONObject object = new JSONObject(data);
					int code = object.optInt("code", -1);
					if (code == Constant.CODE_STATUS_SUCCESS) {
						JSONObject json = object.optJSONObject("data");
						List<GoodBean> list = new ArrayList<>();
						// A success with no data object or no records still calls onShowPopular
						// with an empty list, which the fragment treats as the end of paging.
						if (json != null) {
							JSONArray array = json.optJSONArray("records");
							Gson gson = new Gson();
							array = json.optJSONArray("records");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									// Each record is turned back into a string and parsed by Gson,
									// so GoodBean field names must match the JSON keys.
									list.add(gson.fromJson(array.getJSONObject(i).toString(), GoodBean.class));
								}
							}
						}
						view.onShowPopular(list);
					} else if (code == Constant.CODE_STATUS_LOGOUT) {
						view.onTokenInvalid();
					} else {
						view.onFailure();
					}
				}, throwable -> {
					Tool.toast(throwable);
					view.onFailure();
				});
	}

	Disposable presentExplosionGood() {
		return model.getExplosionGood()
				.subscribe(data -> {
					JSONObject object = new JSONObject(data);
					int code = object.optInt("code", -1);
					if (code == Constant.CODE_STATUS_SUCCESS) {
						Gson gson = new Gson();
						JSONArray array = object.optJSONArray("data");
						// An empty or missing data array calls no view method, so the row keeps
						// its old items and this response does not finish a refresh.
						if (array != null && array.length() > 0) {
							List<GoodBean> list = new ArrayList<>();
							for (int i = 0; i < array.length(); i++) {
								list.add(gson.fromJson(array.getJSONObject(i).toString(), GoodBean.class));
							}
							view.onShowExplosionGood(list);
						}
					} else if (code == Constant.CODE_STATUS_LOGOUT) {
						view.onTokenInvalid();
					} else {
						view.onFailure();
					}
				}, throwable -> view.onFailure());
	}

}
