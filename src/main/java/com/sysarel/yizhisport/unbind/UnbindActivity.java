/*
 * Screen for unbinding a device by phone number, SMS code and password. Text listeners copy each
 * field into a String as the user types. Tapping the code button fetches an image captcha; the
 * dialog then shows it, and the code the user types in it is sent with the stored captcha key to
 * request an SMS code. The unbind button checks the fields and calls the presenter. Every request
 * Disposable goes into one container that is cleared in onDestroy.
 */
package com.sysarel.yizhisport.unbind;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.dialog.ImageCodeDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class UnbindActivity extends BaseActivity implements UnbindView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.unbindCode)
    EditText unbindCode;
    @BindView(R.id.codeBtn)
    TextView codeBtn;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.unbindBtn)
    TextView unbindBtn;
    /**
     * These hold the latest text from each field and stay null until the user types in it.
     */
    String phone;
    String code;
    String password;
    ImageCodeDialog imageCodeDialog;
    /**
     * Set in onShowImageCode and sent with the next SMS code request, so that request always uses
     * the most recently shown captcha.
     */
    private String imageCodeKey;
    UnbindPresenter presenter;
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registers a listener on imageCodeDialog, so initView must already have created it.
     */
    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        editPhone.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                phone = s;
            }
        });
        unbindCode.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                code = s;
            }
        });
        editPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                password = s;
            }
        });

        codeBtn.setOnClickListener(view -> {
            // The captcha is only fetched once a phone number is present, because the SMS request
            // that follows needs it.
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mContext, R.string.please_edit_phone, Toast.LENGTH_SHORT).show();
            } else {
                disposables.add(presenter.presentImageCode());
            }
        });
        imageCodeDialog.setActionListener(imageCode -> {
            disposables.add(presenter.presentSmsCode(phone, imageCodeKey, imageCode));
        });
        unbindBtn.setOnClickListener(v -> {
            // Only the first missing field is reported, checked in this order: phone, SMS code,
            // password.
            if (Tool.isEmpty(phone)) {
                Tool.toast(R.string.please_edit_phone);
            } else if (Tool.isEmpty(code)) {
                Tool.toast(R.string.please_edit_message_code);
            } else if (Tool.isEmpty(password)) {
                Tool.toast(R.string.please_edit_password);
            } else {
                disposables.add(presenter.presentUnbind(phone, password, code));
            }
        });
    }

    @Override
    protected void initView() {
        imageCodeDialog = new ImageCodeDialog(this);
        // Fails fast if the dialog has no window, since centring it needs one.
        Objects.requireNonNull(imageCodeDialog.getWindow()).setGravity(Gravity.CENTER);
        presenter = new UnbindPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_unbind;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onUnbindSuccess() {
        Tool.toast("解除绑定成功");
        finish();
    }

    @Override
    public void onShowImageCode(Bitmap bitmap, String key) {
        imageCodeKey = key;
        // Stores the key before showing the image so the dialog's action listener sends the
        // matching key.
        if (imageCodeDialog != null) {
            imageCodeDialog.setBitmapResource(bitmap);
            imageCodeDialog.show();
        }
    }

    @Override
    public void onShowSmsCode() {
        // Called once the SMS code request succeeds, which closes the captcha dialog.
        imageCodeDialog.dismiss();
    }

    @Override
    public void onFailure() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) disposables.clear();
    }
}
