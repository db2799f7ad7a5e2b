/*
 * Loads the club list and joins a club, turning each server reply into a ClubView callback. Each
 * method subscribes to a ClubModel request and returns the Disposable so the caller can cancel it.
 * The JSON "code" picks the callback: the success constant, the logout constant, and anything else
 * that ends in onFailure after a toast of "msg". A stream error also toasts and calls onFailure.
 * The list request alone treats code 500 as its own case.
 */
package com.sysarel.yizhisport.main.club;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ClubPresenter {

    private ClubView view;
    /**
     * One model per presenter. The view given to the constructor is the only target of callbacks.
     */
    private ClubModel model = new ClubModel();

    ClubPresenter(ClubView view) {
        this.view = view;
    }

    /**
     * page and key go to the model unchanged. The callbacks run wherever the model's Observable
     * delivers them.
     */
    Disposable presentClubList(int page, String key) {
        return model.getClubList(page, key)
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    // A reply with no "code" becomes -1, matches no constant and falls to the
                    // failure branch.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        List<ClubBean> list = new ArrayList<>();
                        // On success with no "data" or no "records", onClubList still runs, with
                        // an empty list.
                        if (data != null) {
                            JSONArray array = data.optJSONArray("records");
                            if (array != null) {
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    // Each record is turned back into a string so Gson can map it
                                    // onto ClubBean's fields.
                                    list.add(gson.fromJson(array.getJSONObject(i).toString(), ClubBean.class));
                                }
                            }
                        }
                        view.onClubList(list);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else if (code == 500) {
                        view.onWithoutVerified();
                        Tool.toast(jsonObject.optString("msg"));
                    } else {
                        view.onFailure();
                        Tool.toast(jsonObject.optString("msg"));
                    }
                }, t -> {
                    // Network errors and exceptions thrown inside the reply handler both arrive
                    // here in RxJava 2.
                    Tool.toast(t);
                    view.onFailure();
                });
    }

    /**
     * Join has no code-500 case, so any code other than success or logout toasts "msg" and calls
     * onFailure.
     */
    public Disposable presentJoin(String clubId) {
        return model.joinClub(clubId)
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        view.onJoinSuccess();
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
