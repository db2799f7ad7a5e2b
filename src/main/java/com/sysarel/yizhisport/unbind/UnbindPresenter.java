/*
 * Runs each unbind request by subscribing to a UnbindModel call and returns the Disposable for the
 * view to keep. Every response is parsed as JSON and compared by its "code" field with the success
 * constant. A missing code reads as -1, which counts as failure. On failure the server's "msg" is
 * shown as a toast.
 */
package com.sysarel.yizhisport.unbind;

import android.graphics.Bitmap;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class UnbindPresenter {

    private UnbindView view;
    private UnbindModel model;

    public UnbindPresenter(UnbindView view) {
        this.view = view;
        model = new UnbindModel();
    }

    /**
     * On success, the "img" field in "data" is decoded into a Bitmap and passed to the view
     * together with the captcha "key".
     */
    Disposable presentImageCode() {
        return model.getImageCode()
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Bitmap bitmap = ImageLoader.base64Image(data.optString("img"));
                        view.onShowImageCode(bitmap, data.optString("key"));
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                    }
                }, error -> Tool.toast(error));
    }

    /**
     * On success the view only closes the captcha dialog; errors and rejected codes only show a
     * toast.
     */
    Disposable presentSmsCode(String phone, String key, String code) {
        return model.getSmsCode(phone, key, code)
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS) {
                        view.onShowSmsCode();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                    }
                }, error -> Tool.toast(error));
    }

    /**
     * This is the only method that calls view.onFailure, both for a rejected response and for a
     * request error.
     */
    public Disposable presentUnbind(String phone, String password, String code) {
        return model.unbind(phone, password, code)
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code", -1) == Constant.CODE_STATUS_SUCCESS) {
                        view.onUnbindSuccess();
                    } else {
                        view.onFailure();
                        Tool.toast(jsonObject.optString("msg"));
                    }
                }, error -> {
                    Tool.toast(error);
                    view.onFailure();
                });
    }
}
