/*
 * Resets the payment password after SMS verification. Tapping send fetches an image code, which
 * the presenter returns with its key and which is shown in ImageCodeDialog. Typing that code in
 * the dialog requests an SMS for the phone number passed in the PHONE extra, and a successful send
 * closes the dialog. Submit checks the SMS code and both password fields, then sends the new
 * password with the SMS code. Success finishes the screen.
 */
package com.sysarel.yizhisport.user.setting.trans;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.ImageCodeDialog;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 支付管理设置界面（重置支付密码）
 */
public class PaySettingActivity extends BaseActivity implements PaySettingView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.sendMessageCode)
    TextView sendMessageCode;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.editPasswordAgain)
    EditText editPasswordAgain;
    @BindView(R.id.modifySubmit)
    TextView modifySubmit;

    /**
     * Key of the image code shown last, sent along with the typed answer. Each new image code
     * replaces it.
     */
    private String imageCodeKey;

    ImageCodeDialog imageCodeDialog;

    /**
     * These three strings mirror their EditTexts through text listeners, and submit reads only
     * these copies.
     */
    String messageCode;
    String password;
    String passwordOnce;

    CompositeDisposable disposables = new CompositeDisposable();
    PaySettingPresenter presenter;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_setting;
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        imageCodeDialog = new ImageCodeDialog(this);
        loadingDialog = new LoadingDialog(this);
        presenter = new PaySettingPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());

        editCode.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                messageCode = text;
            }
        });

        editPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                password = text;
            }
        });

        editPasswordAgain.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                passwordOnce = text;
            }
        });

        imageCodeDialog.setActionListener(code -> {
            // When the PHONE extra is missing or empty, the typed image code is dropped and no SMS
            // is requested.
            String phoneNumber = getIntent().getStringExtra("PHONE");
            if (!Tool.isEmpty(phoneNumber)) {
                disposables.add(presenter.presentSmsCode(phoneNumber,imageCodeKey, code));
            }
        });

        // Each tap requests a fresh image code, which replaces the key and the dialog's bitmap.
        sendMessageCode.setOnClickListener(view -> disposables.add(presenter.presentImageCode()));

        modifySubmit.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure. With "123456" and "123457", the
            // first three pass and the mismatch toast appears.
            if (Tool.isEmpty(messageCode)) {
                Tool.toast(R.string.please_edit_message_code);
            } else if (Tool.isEmpty(password)) {
                Tool.toast(R.string.please_edit_six_lenght_password);
            } else if (Tool.isEmpty(passwordOnce)) {
                Tool.toast(R.string.please_edit_pay_password_again);
            } else if (!password.equals(passwordOnce)){
                Tool.toast("两次输入的支付密码不一致");
            } else {
                // Only the submit request uses the loading dialog. onModifySuccess, onFailure or
                // onTokenInvalid hides it.
                loadingDialog.show();
                disposables.add(presenter.presentModifyPassword(password, messageCode));
            }
        });
    }

    @Override
    public void onShowImageCode(Bitmap bitmap, String imageCodeKey) {
        this.imageCodeKey = imageCodeKey;
        // Stores the key before the null check, so the key is kept even if the dialog is missing.
        if (imageCodeDialog != null) {
            imageCodeDialog.setBitmapResource(bitmap);
            imageCodeDialog.show();
        }
    }

    @Override
    public void onShowSmsCode() {
        // Closing the dialog is the only sign that the SMS was sent.
        imageCodeDialog.dismiss();
    }

    @Override
    public void onModifySuccess() {
        loadingDialog.hide();
        Tool.toast("设置支付密码成功");
        // Closes the screen after the new password is accepted.
        finish();
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        // Finishes every registered activity after the login screen is started.
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending image, SMS and password requests so they cannot call back into the
        // destroyed screen.
        if (disposables != null) disposables.clear();
    }
}
