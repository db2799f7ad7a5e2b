/*
 * Screen where the user resets a password using a phone number, an SMS code and a new password
 * typed twice. Text watchers copy each field into a string field, and the click handlers check
 * those strings instead of reading the views. Tapping send fetches an image code. The code typed
 * in its dialog, together with the stored key, then requests the SMS; success closes the dialog
 * and starts a 60-second lockout on the send button. Every request subscription goes into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.sysarel.yizhisport.forgot_password;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.dialog.ImageCodeDialog;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ForgotView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.editUserPhone)
    EditText editUserPhone;
    @BindView(R.id.forgotMessage)
    TextView forgotMessage;
    @BindView(R.id.editForgotMessage)
    EditText editForgotMessage;
    @BindView(R.id.sendMessageCode)
    TextView sendMessageCode;
    @BindView(R.id.newPassword)
    TextView newPassword;
    @BindView(R.id.editRegisterPassword)
    EditText editRegisterPassword;
    @BindView(R.id.againPassword)
    TextView againPassword;
    @BindView(R.id.editAgainPassword)
    EditText editAgainPassword;
    @BindView(R.id.findPasswordBtn)
    TextView findPasswordBtn;

    ForgotPresenter presenter;
    private TimeCount time;
    /**
     * These start as empty strings, so each holds a non-null value before any watcher has fired.
     */
    String phone = "", messageCode = "", password = "", passwordOnce = "";
    /**
     * Key that came with the latest image code; it must be set by onShowImageCode before the
     * dialog's action sends it with the typed code.
     */
    private String imageCodeKey;
    ImageCodeDialog imageCodeDialog;
    /**
     * Collects each request subscription from this screen so onDestroy can drop them all together
     * and no late callback reaches the view.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        //获取手机号
        editUserPhone.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                phone = s;
            }
        });
        //获取验证码
        editForgotMessage.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                messageCode = s;
            }
        });
        //获取新密码
        editRegisterPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                password = s;
            }
        });
        //获取再次输入密码
        editAgainPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                passwordOnce = s;
            }
        });
        sendMessageCode.setOnClickListener(this);
        findPasswordBtn.setOnClickListener(this);
        // phone is read when the dialog is confirmed, not when send was tapped, so editing the
        // number in between changes where the SMS goes.
        imageCodeDialog.setActionListener(code ->
                disposables.add(presenter.presentSmsCode(phone, imageCodeKey, code)));
    }

    @Override
    protected void initView() {
        // 60000 ms in total with 1000 ms ticks gives a 60-second lockout, shown in whole seconds
        // on the send button.
        time = new TimeCount(60000, 1000);
        imageCodeDialog = new ImageCodeDialog(this);
        // Throws right away if the dialog has no window, instead of failing later when it is
        // shown.
        Objects.requireNonNull(imageCodeDialog.getWindow()).setGravity(Gravity.CENTER);
        // setListener uses imageCodeDialog and presenter, so it depends on this method having run
        // first.
        presenter = new ForgotPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendMessageCode:
                //发送短信验证码
                if(Tool.isEmpty(phone)){
                    Tool.toast(R.string.please_edit_phone);
                }else{
                    disposables.add(presenter.presentImageCode());
                }
                break;
            case R.id.findPasswordBtn:
                //点击找回密码按钮
                if(Tool.isEmpty(phone)){
                    Tool.toast(R.string.please_edit_phone);
                }else if(Tool.isEmpty(messageCode)){
                    Tool.toast(R.string.please_edit_message_code);
                }else if(Tool.isEmpty(password)){
                    Tool.toast("请输入新密码");
                }else if(Tool.isEmpty(passwordOnce)){
                    Tool.toast("请再次输入密码确认");
                }else {
                    // Exact string comparison, so a trailing space or a different letter case
                    // counts as a mismatch.
                    if(password.equals(passwordOnce)){
                        disposables.add(presenter.presentFindPass(phone, messageCode, password));
                    }else {
                        Tool.toast("您两次输入的密码不一致");
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onShowImageCode(Bitmap bitmap, String key) {
        // The key is stored before showing the dialog, and each newer fetch replaces it, so
        // confirmation always pairs the typed code with the image on screen.
        this.imageCodeKey = key;
        if(imageCodeDialog != null) {
            imageCodeDialog.setBitmapResource(bitmap);
            imageCodeDialog.show();
        }
    }

    @Override
    public void onShowSmsCode() {
        // The dialog closes and the countdown starts only after the server accepts the SMS
        // request; on failure the dialog stays open for another try.
        imageCodeDialog.dismiss();
        time.start();
    }

    /**
     * 找回密码成功
     */
    @Override
    public void onFindPassSuccess() {
        Tool.toast("找回密码成功");
        finish();
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        private Long millisInFuture, countDownInterval;
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, which keeps the button unclickable for the whole countdown so
            // repeated taps cannot request another code.
            sendMessageCode.setClickable(false);
            // Integer division truncates, so 59500 ms left shows as "59 s".
            sendMessageCode.setText(millisUntilFinished / 1000 + " s");
            sendMessageCode.setTextColor(getResources().getColor(R.color.red));
        }
        @Override
        public void onFinish() {
            // Restores clickability, label and colour so a new code can be requested.
            sendMessageCode.setClickable(true);
            sendMessageCode.setText("获取验证码");
            sendMessageCode.setTextColor(ContextCompat.getColor(ForgotPasswordActivity.this, R.color.black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposables != null){
            // Disposes pending requests so presenter callbacks stop calling into this activity.
            disposables.clear();
        }
        if (time != null) {
            // cancel stops further ticks, and onFinish is then called directly to reset the
            // button. Setting time to null makes this block run only once.
            time.cancel();
            time.onFinish();
            time = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }
}
