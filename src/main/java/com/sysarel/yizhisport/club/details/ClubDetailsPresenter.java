/*
 * Turns each club request into calls on ClubDetailsView. Every response body is parsed as JSON and
 * its "code" field chooses the callback: success calls the matching view method, logout calls
 * onTokenInvalid, and anything else toasts "msg" and calls onFailure. Each method returns its
 * subscription, so the activity can add it to its CompositeDisposable.
 */
package com.sysarel.yizhisport.club.details;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.main.club.ClubBean;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class ClubDetailsPresenter {

    /**
     * Created with the presenter and used for all three requests.
     */
    private ClubDetailsModel model;
    private ClubDetailsView view;

    ClubDetailsPresenter(ClubDetailsView view) {
        this.view = view;
        model = new ClubDetailsModel();
    }

    /**
     * On success, maps the "data" object to a ClubBean with Gson and hands it to onClubDetails.
     */
    Disposable presentClub(String clubId) {
        return model.selectClub(clubId).subscribe(s -> {
            JSONObject object = new JSONObject(s);
            // A missing "code" gives -1, which falls to the failure branch.
            int code = object.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                // If "data" is absent, optJSONObject returns null and toString throws; RxJava
                // passes that exception to the error handler below.
                ClubBean bean = new Gson().fromJson(object.optJSONObject("data").toString(), ClubBean.class);
                view.onClubDetails(bean);
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(object.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    /**
     * Passes its argument to joinClub unchanged; ClubDetailsActivity supplies the text returned by
     * the dialog.
     */
    Disposable presentJoin(String clubId) {
        return model.joinClub(clubId).subscribe(s -> {
            JSONObject object = new JSONObject(s);
            int code = object.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onJoinSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(object.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

    /**
     * Needs no id because deleteClub sends only the token.
     */
    Disposable presentDelete() {
        return model.deleteClub().subscribe(s -> {
            JSONObject object = new JSONObject(s);
            int code = object.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onDeleteSuccess();
            } else if (code == Constant.CODE_STATUS_LOGOUT) {
                view.onTokenInvalid();
            } else {
                Tool.toast(object.optString("msg"));
                view.onFailure();
            }
        }, throwable -> {
            Tool.toast(throwable);
            view.onFailure();
        });
    }

}
