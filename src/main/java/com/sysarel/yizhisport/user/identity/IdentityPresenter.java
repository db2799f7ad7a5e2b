/*
 * Fetches the user's identity with the stored token. It sorts the reply by its code into a
 * success, logged-out or failure callback on IdentityView.
 */
package com.sysarel.yizhisport.user.identity;

import com.google.gson.Gson;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

class IdentityPresenter {

    private IdentityView view;

    public IdentityPresenter(IdentityView view) {
        this.view = view;
    }

    Disposable present() {
        // The request runs on the IO scheduler and the result comes back on the main thread,
        // because every callback updates views.
        return RetrofitProvider.getInstance().create().selectIdentity(Hawk.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without a code reads as -1.
                int code = jsonObject.optInt("code", -1);
                if (code == Constant.CODE_STATUS_SUCCESS) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A success without a data object triggers no callback, so the labels keep
                    // their layout state.
                    if (data != null) {
                        view.onIdentitySuccess(new Gson().fromJson(data.toString(), IdentityBean.class));
                    }
                } else if (code == Constant.CODE_STATUS_LOGOUT) {
                    view.onTokenInvalid();
                } else {
                    Tool.toast(jsonObject.optString("msg"));
                    view.onFailure();
                }
            }, throwable -> {
                // Network errors land here, and so does a body that isn't valid JSON, because the
                // JSONObject constructor throws inside the success handler.
                Tool.toast(throwable);
                view.onFailure();
            });
    }
}
