/*
 * Fetches the latest app version from the server and passes its number and download URL to the
 * UpdateView given at construction.
 */
package com.sysarel.yizhisport.main;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class UpdatePresenter {
    private UpdateView view;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
    }

    /**
     * The request runs on an io thread and the reply is parsed on the main thread. A code other
     * than CODE_STATUS_SUCCESS, including a missing one read as -1, shows the server's msg
     * instead. Missing version fields arrive as empty strings from optString.
     */
    Disposable present() {
        return RetrofitProvider.getInstance().create()
                .updateAppVersion(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS) {
                        view.onUpdateVersion(object.optString("versionNum"), object.optString("versionUrl"));
                    } else {
                        Tool.toast(object.optString("msg"));
                    }
                }, throwable -> {});
    }
}
