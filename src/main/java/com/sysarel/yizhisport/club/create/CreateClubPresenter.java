/*
 * Sends the create-club request with the stored token. The request runs on the io scheduler and
 * its answer is delivered on the Android main thread. The JSON "code" field chooses which
 * CreateClubView callback runs.
 */
package com.sysarel.yizhisport.club.create;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CreateClubPresenter {

    private CreateClubView view;

    public CreateClubPresenter(CreateClubView view) {
        this.view = view;
    }

    /**
     * Returns the subscription so the activity can dispose it. Code success calls onCreateSuccess,
     * code logout calls onTokenInvalid, and any other code toasts "msg" and calls onFailure.
     */
    public Disposable presentCreateClub(String clubLogo, String clubName, String clubContent) {
        return RetrofitProvider.getInstance().create().createClub(Hawk.getToken(), clubLogo, clubName, clubContent).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            JSONObject object = new JSONObject(s);
            // A body without "code", such as {"msg":"x"}, yields -1, so it toasts "x" and calls
            // onFailure.
            int code = object.optInt("code", -1);
            if (code == Constant.CODE_STATUS_SUCCESS) {
                view.onCreateSuccess();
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
