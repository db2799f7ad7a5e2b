/*
 * Screen for changing the login password, guarded by an image code and an SMS code. Tapping send
 * asks the presenter for an image code; onShowImageCode stores its key and shows the dialog. The
 * code typed into the dialog, the key and the phone then go into the SMS request, and
 * onShowSmsCode closes the dialog on success. Submit checks the three text fields, shows the
 * loading dialog and sends the change; the view callbacks hide the dialog again and then finish,
 * go to login or stay. Each request's Disposable is added to one container, which is cleared in
 * onDestroy.
 */
package com.sysarel.yizhisport.user.setting.login;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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

import java.util.Objects;

public class LoginSettingActivity extends BaseActivity implements LoginSettingView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.sendMessageCode)
    TextView sendMessageCode;
    @BindView(R.id.editOldPassword)
    EditText editOldPassword;
    @BindView(R.id.editNewPassword)
    EditText editNewPassword;
    @BindView(R.id.modifySubmit)
    TextView modifySubmit;
    CompositeDisposable disposables = new CompositeDisposable();
    LoginSettingPresenter presenter;
    /**
     * These mirror the edit fields through text-change listeners. They stay null until the user
     * types, and submit reads them instead of the views.
     */
    String messageCode;
    String oldPassword;
    String newPassword;
    String phone;
    ImageCodeDialog imageCodeDialog;
    LoadingDialog loadingDialog;
    /**
     * Key of the last image code shown; it must be sent along with the typed image code, so each
     * new image overwrites it.
     */
    private String imageCodeKey;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_setting;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(__ -> finish());
        editCode.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String messageCode) {
                LoginSettingActivity.this.messageCode = messageCode;
            }
        });
        editOldPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String oldPassword) {
                LoginSettingActivity.this.oldPassword = oldPassword;
            }
        });
        editNewPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String newPassword) {
                LoginSettingActivity.this.newPassword = newPassword;
            }
        });
        // imageCodeDialog and presenter are created in initView; if this ran before initView it
        // would throw NullPointerException.
        imageCodeDialog.setActionListener(imageCode -> {
            disposables.add(presenter.presentSmsCode(phone,imageCodeKey,imageCode));
        });
        sendMessageCode.setOnClickListener(v -> {
            disposables.add(presenter.presentImageCode());
        });
        modifySubmit.setOnClickListener(v -> {
            // The checks run in on-screen order (code, current password, new password) and stop at
            // the first empty one with its own toast. The loading dialog is shown only after all
            // three pass.
            if (Tool.isEmpty(messageCode)) {
                Tool.toast(R.string.please_edit_message_code);
                return;
            }
            if (Tool.isEmpty(oldPassword)) {
                Tool.toast(R.string.please_edit_current_login_password);
                return;
            }
            if (Tool.isEmpty(newPassword)) {
                Tool.toast(R.string.please_edit_new_login_password);
                return;
            }
            loadingDialog.show();
            disposables.add(presenter.presentModifyPassword(oldPassword,newPassword,messageCode));
        });
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        imageCodeDialog = new ImageCodeDialog(this);
        loadingDialog = new LoadingDialog(this);
        // requireNonNull makes a missing dialog window fail here instead of in a later call.
        Objects.requireNonNull(imageCodeDialog.getWindow()).setGravity(Gravity.CENTER);
        presenter = new LoginSettingPresenter(this);
        phone = getIntent().getStringExtra("PHONE");
    }

    @Override
    public void onShowImageCode(Bitmap bitmap,String key) {
        imageCodeKey = key;
        if (imageCodeDialog != null){
            imageCodeDialog.setBitmapResource(bitmap);
            imageCodeDialog.show();
        }
    }

    @Override
    public void onShowSmsCode() {
        imageCodeDialog.dismiss();
    }

    @Override
    public void onModifySuccess() {
        loadingDialog.hide();
        Tool.toast("修改登录密码成功");
        finish();
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
