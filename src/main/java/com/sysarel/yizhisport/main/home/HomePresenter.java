/*
 * Turns HomeModel's JSON replies into HomeView callbacks. Each method subscribes to one request
 * and returns the Disposable for the fragment to collect. The numeric "code" picks the branch: the
 * success constant maps the data, the logout constant calls onTokenInvalid, and anything else
 * toasts "msg" and calls onFailure. A stream error, including an exception thrown while handling a
 * reply, toasts and calls onFailure.
 */
package com.sysarel.yizhisport.main.home;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HomePresenter {
    private HomeModel model = new HomeModel();
    private HomeView view;

    HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * Called from the fragment's onStart and refresh listener.
     */
    Disposable presentBanner() {
        return model.getBanner().
                subscribe(s -> {
                    // The list exists before parsing so that onShowBanner below always has a list
                    // to pass.
                    List<BannerBean> beans = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "code" becomes -1 and falls to the failure branch.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            BannerBean bean = new BannerBean();
                            // Fields are copied one by one. A missing key gives an empty string or
                            // 0.
                            bean.bannerUrl = object.optString("bannerUrl");
                            bean.bannerSort = object.optInt("bannerSort");
                            bean.bannerType = object.optInt("bannerType");
                            bean.bannerImage = object.optString("bannerImage");
                            beans.add(bean);
                        }
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                    // This runs after every branch, so a logout or failure reply also delivers an
                    // empty banner list, after onTokenInvalid or onFailure.
                    view.onShowBanner(beans);
                }, t -> {
                    // In RxJava 2, a JSONException thrown in the handler above lands here too.
                    Tool.toast(t);
                    view.onFailure();
                });
    }

    Disposable presentLevelData() {
        return model.selectLevelData()
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Only the fields below are filled. levelId and levelNum keep their
                        // default values.
                        MyLevelBean bean = new MyLevelBean();
                        bean.useMoney = data.optDouble("useMoney");
                        bean.useMoney = data.optDouble("useMoney");
                        bean.useDedicate = data.optDouble("useDedicate");
                        bean.activeNum = data.optDouble("activeNum");
                        bean.levelName = data.optString("levelName");
                        bean.taskNum = data.optInt("taskNum");
                        bean.flagSign = data.optInt("flagSign");
                        bean.todayProfit = data.optString("todayProfit");
                        bean.levelDedicate = data.optString("levelDedicate");
                        // The view gets the bean only on success. It is never null here.
                        view.onLevelData(bean);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, t -> {
                    Tool.toast(t);
                    view.onFailure();
                });
    }

    /**
     * Success only tells the view. HomeFragment then asks for level data again.
     */
    Disposable presentCustomerSign() {
        return model.customerSign()
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onSignSuccess();
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, t -> {
                    Tool.toast(t);
                    view.onFailure();
                });
    }
}
