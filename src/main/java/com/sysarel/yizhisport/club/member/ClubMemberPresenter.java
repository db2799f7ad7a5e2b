/*
 * Fetches one page of a club's members and reports the outcome to a ClubMemberView. The request
 * runs on the io scheduler and is observed on the main thread, so every view callback runs on the
 * main thread. The response's "code" picks one of three outcomes: success with a member list,
 * token expired, or failure with the server's "msg" shown as a toast.
 */
package com.sysarel.yizhisport.club.member;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ClubMemberPresenter {
    private ClubMemberView view;

    ClubMemberPresenter(ClubMemberView view) {
        this.view = view;
    }

    Disposable presentClubMember(int pageNum, String clubId) {
        // The token comes from Hawk and the page size from Constant.PAGE_SIZE; the caller holds
        // the returned Disposable so it can cancel the request.
        return RetrofitProvider.getInstance().create().selectClubMember(Hawk.getToken(), pageNum, Constant.PAGE_SIZE, clubId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(json -> {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-numeric code reads as -1.
                    int code = jsonObject.optInt("code", -1);
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        List<MemberBean> list = new ArrayList<>();
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A success without "data" or with an empty "records" array still reports
                        // an empty list, which the activity treats as having no further pages.
                        if (data != null) {
                            JSONArray records = data.optJSONArray("records");
                            if (records != null && records.length() > 0) {
                                for (int x = 0; x < records.length(); x++) {
                                    // Each record is turned back into text and read by Gson, which
                                    // fills the MemberBean fields whose names equal the record's
                                    // keys.
                                    MemberBean bean = new Gson().fromJson(records.optJSONObject(x).toString(), MemberBean.class);
                                    list.add(bean);
                                }
                            }
                        }
                        view.onClubMemberSuccess(list);
                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        view.onTokenInvalid();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                        view.onFailure();
                    }
                }, throwable -> {
                    Tool.toast(throwable);
                    view.onFailure();
                });
    }
}
