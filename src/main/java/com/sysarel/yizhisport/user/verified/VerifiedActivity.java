/*
 * Screen where the user completes a face check and a WeChat binding, and sees their real-name and
 * payout account details. Taps call VerifiedPresenter methods, and their Disposables are collected
 * in one CompositeDisposable that is cleared at destroy. The face path asks for a token, gets
 * camera permission, runs the RPSDK face flow, then queries the server for the result. If the
 * server asks for payment instead, a WeChat payment is sent, and its success arrives over RxBus
 * and triggers the same query. WeChat binding sends an auth request whose code also returns over
 * RxBus.
 */
package com.sysarel.yizhisport.user.verified;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.security.rp.RPSDK;
import com.google.gson.Gson;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.dialog.PayQRDialog;
import com.sysarel.yizhisport.main.mine.MyInfoBean;
import com.sysarel.yizhisport.user.info.RealNameActivity;
import com.sysarel.yizhisport.user.setting.payment.PaymentActivity;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Logger;
import com.sysarel.yizhisport.utils.RxBus;
import com.sysarel.yizhisport.utils.Tool;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;

public class VerifiedActivity extends BaseActivity implements VerifiedView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.verifiedStatus)
    TextView verifiedStatus;
    @BindView(R.id.verifiedCard01)
    CardView verifiedCard01;
    @BindView(R.id.verifiedCard02)
    CardView verifiedCard02;
    @BindView(R.id.text01)
    TextView textO1;
    @BindView(R.id.text02)
    TextView textO2;
    @BindView(R.id.realNameParent)
    LinearLayout realNameParent;
    @BindView(R.id.payAccountParent)
    LinearLayout payAccountParent;
    @BindView(R.id.realNameStatus)
    TextView realNameStatus;
    @BindView(R.id.walletAddress)
    TextView walletAddress;

    private static final int VERIFY_PERMISSION = 666;
    /**
     * These start from the FACE and WEIXIN intent extras and become true only through the server
     * success callbacks; modifyVerifiedStatus renders them.
     */
    boolean hasFace = false, hasWexin = false;

    CompositeDisposable disposables = new CompositeDisposable();

    LoadingDialog loadingDialog;
    PayQRDialog payQRDialog;

    /**
     * Stored by onFaceToken before the permission check, so verified() can still use it after the
     * permission dialog returns.
     */
    String verifyToken;

    VerifiedPresenter presenter;

    IWXAPI iwxapi;

    /**
     * Filled by onShowMyInfo; realName and cardNum are passed to RealNameActivity as extras.
     */
    String realName;
    String cardNum;
    String alipayAccount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());

        // Starts the face path; the presenter answers through onFaceToken, onPayMoney,
        // onTokenInvalid or onFailure.
        verifiedCard01.setOnClickListener(v -> disposables.add(presenter.presentFaceToken()));

        verifiedCard02.setOnClickListener(v -> {
            if (hasWexin) {
                Tool.toast("微信已经绑定了");
            } else {
                // The auth reply comes back over RxBus with type BUS_TYPE_WX_LOGIN and is handled
                // in onResume.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_puzzle_sport";
                iwxapi.sendReq(req);
            }
        });

        payAccountParent.setOnClickListener(v -> startActivity(new Intent(VerifiedActivity.this, PaymentActivity.class)));

        realNameParent.setOnClickListener(v -> {
            Intent intent = new Intent(VerifiedActivity.this, RealNameActivity.class);
            // Only non-empty values are sent, so RealNameActivity gets no extras until
            // onShowMyInfo has stored a real name.
            if (!Tool.isEmpty(realName)) intent.putExtra("realName", realName);
            if (!Tool.isEmpty(cardNum)) intent.putExtra("cardNum", cardNum);
            startActivity(intent);
        });
    }

    @Override
    protected void initView() {
        // Registers this screen so that finishAllActivities in onTokenInvalid also closes it.
        TheApp.single().putActivity(this);

        iwxapi = WXAPIFactory.createWXAPI(this, Hawk.getWXAppId());

        Intent intent = getIntent();
        hasFace = intent.getBooleanExtra("FACE", false);
        hasWexin = intent.getBooleanExtra("WEIXIN", false);
        //更新认证状态显示
        modifyVerifiedStatus();

        // onStart uses loadingDialog and presenter, so both must exist before the first onStart.
        loadingDialog = new LoadingDialog(this);
        payQRDialog = new PayQRDialog(this);
        presenter = new VerifiedPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from RealNameActivity or PaymentActivity reloads the
        // details; a presenter callback hides the dialog.
        loadingDialog.show();
        disposables.add(presenter.presentUserInfo());
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Type 2 carries the WeChat auth code to bind. Type 1 carries a pay result string, and
        // only "PAY_SUCCESS" triggers the face result query. The subscription stays through pauses,
        // since the answers come while WeChat's screens are on top, and ends at destroy.
        disposables.add(RxBus.getSingle().except().subscribe(busBean -> {
            if (busBean.getType() == Constant.BUS_TYPE_WX_LOGIN) {
                loadingDialog.show();
                String code = (String) busBean.getData();
                disposables.add(presenter.presentBindWX(code));

            } else if (busBean.getType() == 1) {
                String msg = (String) busBean.getData();
                // Any other type-1 string is ignored, and the face result is then not queried.
                if (msg.equals("PAY_SUCCESS")) {
                    //支付成功，查询刷脸结果
                    disposables.add(presenter.presentFaceMessage());
                }
            }
        }));
    }

    @Override
    public void onPayMoney(String data) {
        wechatPay(data);
    }

    /**
     * Parses the server's payment JSON into PayBean and hands a PayReq to the WeChat app; the
     * outcome arrives later over RxBus, not here.
     */
    public void wechatPay(String data) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, Hawk.getWXAppId());
        //最低支持支付的微信SDK版本
        boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Tool.toast(R.string.wechat_too_low);
            return;
        }

        PayReq request = new PayReq();
        PayBean payBean = new Gson().fromJson(data, PayBean.class);
        request.appId = payBean.appid;
        request.partnerId = payBean.mch_id;
        request.prepayId = payBean.prepay_id;
        request.packageValue = payBean.packageX;
        request.nonceStr = payBean.nonce_str;
        request.timeStamp = payBean.timestamp;
        request.sign = payBean.sign;
        iwxapi.sendReq(request);
    }

    @Override
    public void onFaceToken(String mVerifyToken) {
        verifyToken = mVerifyToken;
        // Without camera permission the flow waits for onRequestPermissionsResult. The rationale
        // toast appears only when the system reports that the user denied before.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                Tool.toast("人脸认证需要相机权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, VERIFY_PERMISSION);
        } else {
            verified();
        }
    }

    @Override
    public void onFaceMessage() {
        Tool.toast("人脸认证成功");
        loadingDialog.hide();
        // Reached only after the server confirms the result, not on the SDK's pass alone.
        hasFace = true;
        modifyVerifiedStatus();
    }

    @Override
    public void onBindWXSuccess() {
        loadingDialog.hide();
        hasWexin = true;
        modifyVerifiedStatus();
    }

    @Override
    public void onFaceRepeat(String message) {
        loadingDialog.hide();
        // Opens a new dialog on every call, showing the server's msg text.
        new FaceVerifiedDialog(this).show(message);
    }

    @Override
    public void onShowMyInfo(MyInfoBean myInfoBean) {
        loadingDialog.hide();
        // An empty name leaves realName and cardNum as they were.
        if (Tool.isEmpty(myInfoBean.realName)) realNameStatus.setText("未完善");
        else {
            realName = myInfoBean.realName;
            cardNum = myInfoBean.cardNum;
            realNameStatus.setText(realName);
        }
        // An empty account leaves whatever walletAddress already shows.
        if (!Tool.isEmpty(myInfoBean.aliPayCodeAccount)) {
            walletAddress.setText(myInfoBean.aliPayCodeAccount);
        }
    }

    private void modifyVerifiedStatus() {
        textO1.setText(hasFace ? "刷脸认证(✔)" : "刷脸认证");
        textO2.setText(hasWexin ? "微信认证(✔)" : "微信认证");
        // Shows verified only when both checks are done; for example, hasFace true with hasWexin
        // false still shows the unverified text.
        if (hasWexin && hasFace) verifiedStatus.setText("已认证");
        else verifiedStatus.setText("未认证");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case VERIFY_PERMISSION:
                // A denial, or an empty result when the request is interrupted, does nothing. The
                // user must tap the face card again, which fetches a new token.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    verified();
                }
                break;
        }
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        // Login is started before every registered activity is finished, this one included.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    /**
     * Runs the RPSDK face flow with verifyToken. On AUDIT_PASS it shows loading and asks the
     * server for the result, which ends in onFaceMessage, onFaceRepeat, onTokenInvalid or
     * onFailure. Other audit results are only logged.
     */
    private void verified() {
        RPSDK.start(verifyToken, this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String code) {
                Logger.logd(code);
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    //刷脸通过，查询刷脸结果
                    loadingDialog.show();
                    disposables.add(presenter.presentFaceMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every pending request and the RxBus subscription, so no callback
        // reaches this destroyed activity's views.
        if (disposables != null) disposables.clear();
    }
}
