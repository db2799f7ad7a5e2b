/*
 * Fetches a page of notices through NoticeModel, parses the JSON reply into NoticeBean objects and
 * reports the outcome to a NoticeView. Each reply leads to onSuccess or onFailure. The returned
 * Disposable lets the caller cancel a pending request, for example when its screen goes away.
 */
package com.sysarel.yizhisport.notice;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticePresenter {
    private NoticeView view;
    private NoticeModel model;

    public NoticePresenter(NoticeView view) {
        this.view = view;
        model = new NoticeModel();
    }

    /**
     * Subscribes immediately. If JSON parsing in the success handler throws, RxJava passes the
     * exception to the error handler below, which shows a toast and calls onFailure.
     */
    public Disposable present(int page, int type) {
        return model.selectNotice(page, type)
                .subscribe(result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    // No fallback is given, so a missing or non-numeric code reads as 0.
                    int code = jsonObject.optInt("code");
                    if (code == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        List<NoticeBean> noticeList = new ArrayList<>();
                        // A missing data object, or a list that is empty or absent, still ends in
                        // onSuccess, with an empty list.
                        if (data != null) {
                            JSONArray array = data.optJSONArray("list");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.optJSONObject(i);
                                    NoticeBean noticeBean = new NoticeBean();
                                    // Only these seven fields are copied; the other NoticeBean
                                    // fields keep their defaults, so their strings stay null and
                                    // their ints stay 0.
                                    noticeBean.noticeId = item.optString("noticeId");
                                    noticeBean.noticeName = item.optString("noticeName");
                                    noticeBean.noticeContext = item.optString("noticeContext");
                                    noticeBean.noticeUrl = item.optString("noticeUrl");
                                    noticeBean.noticeType = item.optInt("noticeType");
                                    noticeBean.createTime = item.optString("createTime");
                                    noticeBean.noticeImage=item.optString("noticeImage");
                                    noticeList.add(noticeBean);
                                }
                            }
                        }

                        view.onSuccess(noticeList);
                    } else {
                        // code 2 (token expired) shows no toast here
                        if (code != Constant.CODE_STATUS_LOGOUT) {
                            Tool.toast(jsonObject.optString("msg"));
                        }
                        view.onFailure();
                    }
                }, e -> {
                    Tool.toast(e);
                    view.onFailure();
                });
    }
}
