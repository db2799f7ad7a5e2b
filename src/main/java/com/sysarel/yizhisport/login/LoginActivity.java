/*
 * Login screen that checks the typed phone, password and a four-digit code generated on the
 * device, then sends phone, password and a device fingerprint to the server through
 * LoginPresenter. Text watchers copy the input fields into the phone, password and code fields,
 * and the click handler reads those copies rather than the views. Sending needs READ_PHONE_STATE;
 * if it is missing, the permission is requested and login resumes in onRequestPermissionsResult.
 * The presenter reports success through onLoginSuccess, and onDestroy clears every subscription
 * held in disposables.
 */
package com.sysarel.yizhisport.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.forgot_password.ForgotPasswordActivity;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.register.RegisterActivity;
import com.sysarel.yizhisport.unbind.UnbindActivity;
import com.sysarel.yizhisport.utils.RxBinding;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Random;

public class LoginActivity extends BaseActivity implements LoginView {
    /**
     * Request code that links the READ_PHONE_STATE request to its result callback; results with
     * any other code are ignored.
     */
    private static final int STATE_PERMISSION_CODE = 0x37;
    @BindView(R.id.loginLogo)
    ImageView loginLogo;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.verificationCode)
    EditText verificationCode;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView registerBtn;
    @BindView(R.id.unbind)
    TextView unbindBtn;
    @BindView(R.id.forgotPassword)
    TextView forgotPassword;
    @BindView(R.id.textCode)
    TextView textCode;
    /**
     * Time of the last back press that showed the exit hint, 0 until the first press.
     */
    private long firstTime = 0;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copies of the input fields, set by the text watchers; each stays null until its field is
     * first edited.
     */
    String phone;
    String password;
    String code;
    /**
     * The code currently shown in textCode, which the typed code must match exactly.
     */
    private String vCode;

    LoginPresenter presenter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void setListener() {
        registerBtn.setOnClickListener(clickListener);
        forgotPassword.setOnClickListener(clickListener);
        unbindBtn.setOnClickListener(clickListener);
        editPhone.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                phone = text;
            }
        });
        editPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                password = text;
            }
        });
        verificationCode.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                code = text;
            }
        });

        // Tapping the code view replaces the expected code, so a code typed earlier no longer
        // matches.
        disposables.add(RxBinding.click(textCode)
                .subscribe(o -> {
                    vCode = getCharAndNumr();
                    textCode.setText(vCode);
                }));
        // The checks run in the order phone, password, code, then match; the first failure shows
        // its toast and stops, so each tap shows at most one message.
        disposables.add(RxBinding.click(login)
                .subscribe(o -> {
                    if (Tool.isEmpty(phone)) {
                        Tool.toast(R.string.please_edit_phone);
                        return;
                    }
                    if (Tool.isEmpty(password)) {
                        Tool.toast(R.string.please_edit_password);
                        return;
                    }
                    if (Tool.isEmpty(code)) {
                        Tool.toast(R.string.please_edit_message_code);
                        return;
                    }
                    if (!code.equals(vCode)) {
                        Tool.toast("验证码错误");
                        return;
                    }

                    int state = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
                    // Without the permission, the login continues only from
                    // onRequestPermissionsResult after a grant. A denial leaves the screen waiting.
                    if (state != PackageManager.PERMISSION_GRANTED) {
                        // This is true only after an earlier denial that did not block further
                        // prompts, so the explanation toast appears on a retry.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                                Manifest.permission.READ_PHONE_STATE)) {
                            Tool.toast("登录需要验证手机设备权限");
                        }
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, STATE_PERMISSION_CODE);

                    } else {
                        login();
                    }
                }));
    }


    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STATE_PERMISSION_CODE: {
                // An empty grantResults means the request was interrupted; only a grant of the
                // single requested permission continues the login.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    login();
                }
            }
            break;
            default:
                break;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void login() {
        // The fingerprint joins the Android ID, telephony device ID and hardware serial with no
        // separator; string concatenation turns any null part into the text null.
        String androidID = Settings.System.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceID = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        String serial;
        // Build.getSerial requires API 26 and the phone-state permission; older releases expose
        // the static Build.SERIAL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {                // android 8.0 以上
            serial = Build.getSerial();
        } else {
            serial = Build.SERIAL;
        }
        String deviceInfo = androidID + deviceID + serial;
        // The subscription joins disposables, so leaving the screen drops a pending response.
        disposables.add(presenter.presentLogin(phone, password, deviceInfo));
    }

    @Override
    protected void initView() {
        // A code is generated up front so the code view is filled on first show; the presenter
        // created here is the one login() uses.
        vCode = getCharAndNumr();
        textCode.setText(vCode);
        presenter = new LoginPresenter(this);
    }

    /**
     * One listener serves the three navigation links by view id; each screen opens on top without
     * finishing this one.
     */
    View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.unbind:
                startActivity(new Intent(mContext, UnbindActivity.class));
                break;
            case R.id.forgotPassword:
                startActivity(new Intent(mContext, ForgotPasswordActivity.class));
                break;
            default:
                break;
        }

    };

    // 返回键退出程序
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //判断是否为返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. The first press, or one after a longer gap,
            // shows the hint, records its time and consumes the event. For example, presses at
            // 10000 and 11500 ms exit, while presses at 10000 and 12500 ms only show the hint
            // again.
            long secondTime = System.currentTimeMillis();
            if ((secondTime - firstTime) > 2000) {
                Tool.toast(R.string.next_exit_app);
                firstTime = secondTime;
                return true;
            }
            // On exit this screen finishes first, then the app-wide activity list is closed; the
            // event is still passed to super afterward.
            finish();
            TheApp.single().finishAllActivities();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending subscription, including an in-flight login request.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onShowImageCode(Bitmap bitmap, String code) {
    }

    @Override
    public void onLoginSuccess() {
        // The presenter calls this after storing the customer id and token; finishing removes the
        // login screen from the back stack.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * Builds a random code of length characters. With type fixed to num, each character is a digit
     * 0–9, for example 0472, giving 10,000 possible values. The char branch would instead add 0–25
     * to base 65 or 97, producing an upper- or lower-case letter.
     */
    public String getCharAndNumr() {
        int length = 4;
        String type = "num";
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(type)) {
                // 字符串
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 取得大写字母还是小写字母
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(type)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

}
