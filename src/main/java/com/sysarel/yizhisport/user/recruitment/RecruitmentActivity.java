/*
 * Shows the user's invite code and a QR code for the share link, and copies the invite code or
 * download link to the clipboard. initView requests the invite data with the stored token; a
 * success code fills the three String fields and the views, the logout code sends the user to
 * login and closes all registered activities, and other codes toast the server's msg. The
 * listeners copy only once a value has arrived, and onDestroy cancels the request.
 */
package com.sysarel.yizhisport.user.recruitment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.http.RetrofitProvider;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.widget.SquareView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class RecruitmentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.qRCode)
    SquareView qRCode;

    @BindView(R.id.tvInviteCode)
    TextView tvInviteCode;

    @BindView(R.id.tvDownload)
    TextView tvDownload;

    Disposable disposable;

    /**
     * All three stay null until the request succeeds; the click listeners check them before
     * copying.
     */
    private String inviteCode;
    private String downloadUrl;
    private String qRCodeUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recruitment;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        tvInviteCode.setOnLongClickListener(view -> {
            if (!Tool.isEmpty(inviteCode)) {
                clipText(inviteCode);
            }
            // Returning false leaves the long press unconsumed, so the view's other long-press
            // handling can still run.
            return false;
        });
        tvDownload.setOnClickListener(view -> {
            if (!Tool.isEmpty(downloadUrl)) {
                clipText(downloadUrl);
            }
        });
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        disposable = RetrofitProvider.getInstance().create().selectInvite(Hawk.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code", -1);

                    if (code == Constant.CODE_STATUS_SUCCESS) {

                        // getJSONObject throws when data is missing, and that exception goes to
                        // the error lambda, which shows a toast.
                        JSONObject data = jsonObject.getJSONObject("data");
                        inviteCode = data.optString("inviteCode");
                        qRCodeUrl = data.optString("shareUrl");
                        downloadUrl = data.optString("downloadUrl");

                        // An empty invite code leaves the label's layout text in place.
                        if (!Tool.isEmpty(inviteCode)) {
                            tvInviteCode.setText(String.format("邀请码:%s", inviteCode));
                        }
                        //二维码
                        Bitmap qr = Tool.createQRBitmap(qRCodeUrl);
                        // A null bitmap leaves the image view unchanged.
                        if (qr != null) {
                            qRCode.setImageBitmap(qr);
                        }

                    } else if (code == Constant.CODE_STATUS_LOGOUT) {
                        startLoginActivity();
                        TheApp.single().finishAllActivities();
                    } else {
                        Tool.toast(jsonObject.optString("msg"));
                    }
                }, e -> Tool.toast(e));
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    private void clipText(String content) {
        // Empty content shows a copy-failed toast and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(content)) {
            Tool.toast("复制失败");
            return;
        }
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The toast repeats the copied text.
        Tool.toast("复制" + content + "到剪切板");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late reply from touching views after the activity is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
