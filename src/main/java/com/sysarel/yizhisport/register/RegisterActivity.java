/*
 * Registration screen that collects phone, SMS code, password, trading password and invitation
 * code. Text watchers copy each input into a field as the user types. Tapping the send button with
 * a phone filled asks the presenter for an image captcha; the dialog's answer, the phone and the
 * stored captcha key then request an SMS code, and success starts a 60-second countdown on the
 * button. Tapping register checks the five values in screen order and submits them, and success
 * finishes the activity. Every subscription goes into one CompositeDisposable that onDestroy
 * clears.
 */
package com.sysarel.yizhisport.register;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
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
import com.sysarel.yizhisport.utils.RxBinding;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class RegisterActivity extends BaseActivity implements RegisterView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.registerPhone)
    TextView registerPhone;
    @BindView(R.id.editRegisterPhone)
    EditText editRegisterPhone;
    @BindView(R.id.registerMessage)
    TextView registerMessage;
    @BindView(R.id.editRegisterMessage)
    EditText editRegisterMessage;
    @BindView(R.id.sendMessageCode)
    TextView sendMessageCode;
    @BindView(R.id.registerPassword)
    TextView registerPassword;
    @BindView(R.id.editRegisterPassword)
    EditText editRegisterPassword;
    @BindView(R.id.editPayPassword)
    EditText editPayPassword;
    @BindView(R.id.registerInvitationCode)
    TextView registerInvitationCode;
    @BindView(R.id.editRegisterInvitationCode)
    EditText editRegisterInvitationCode;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.backToLogin)
    TextView backToLogin;
    @BindView(R.id.guideline)
    Guideline guideline;
    /**
     * Holds both click streams and each presenter request so that onDestroy can dispose of them
     * together.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    RegisterPresenter presenter;

    ImageCodeDialog imageCodeDialog;

    /**
     * These fields mirror the latest text of each input through its watcher. They stay null until
     * the user types, and TextUtils.isEmpty treats null as empty.
     */
    private String phone;
    private String messageCode;
    private String password;
    private String payPass;
    private String inviteCode;
    /**
     * Key that came with the latest image captcha. It is overwritten on each new captcha and sent
     * back with the typed answer.
     */
    private String imageCodeKey;
    /**
     * Created in initView and started only by the SMS success callback.
     */
    private TimeCount time;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    /**
     * imageCodeDialog and presenter must already exist when this runs, or the setActionListener
     * call throws NullPointerException.
     */
    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        backToLogin.setOnClickListener(view -> finish());

        editRegisterPhone.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                phone = text;
            }
        });
        editRegisterMessage.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                messageCode = text;
            }
        });
        editRegisterPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                password = text;
            }
        });

        editPayPassword.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                payPass = text;
            }
        });
        // The phone is read when the dialog reports its answer, not when the captcha was fetched,
        // so an edit in between sends the new number.
        imageCodeDialog.setActionListener(imageCode ->
                disposables.add(presenter.presentSmsCode(phone, imageCodeKey, imageCode)));

        editRegisterInvitationCode.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                inviteCode = text;
            }
        });

        // With an empty phone this shows a toast and sends nothing. Otherwise it fetches a fresh
        // captcha, which arrives through onShowImageCode.
        disposables.add(RxBinding.click(sendMessageCode)
                .subscribe(o -> {
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(mContext, R.string.please_edit_phone, Toast.LENGTH_SHORT).show();
                    } else {
                        disposables.add(presenter.presentImageCode());
                    }
                }));

        // Only the first empty field is reported. For example, a phone with no SMS code gives the
        // message-code toast, and the request goes out only when all five are non-empty.
        disposables.add(RxBinding.click(register)
                .subscribe(o -> {
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(mContext, R.string.please_edit_phone, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(messageCode)) {
                        Toast.makeText(mContext, R.string.please_edit_message_code, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(password)) {
                        Toast.makeText(mContext, R.string.please_edit_password, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(payPass)) {
                        Toast.makeText(mContext, R.string.please_edit_trade_password, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(inviteCode)) {
                        Toast.makeText(mContext, R.string.please_edit_invitation_code, Toast.LENGTH_SHORT).show();
                    } else {
                        disposables.add(presenter.presentRegister(phone, messageCode, password, payPass, inviteCode));
                    }
                }));
    }

    @Override
    protected void initView() {
        // Total of 60 * 1000 ms with a tick every 1000 ms, so the label counts down from about 60
        // s.
        time = new TimeCount(60 * 1000, 1000);
        imageCodeDialog = new ImageCodeDialog(this);
        // getWindow may return null, and requireNonNull makes that fail here instead of at a later
        // call.
        Objects.requireNonNull(imageCodeDialog.getWindow()).setGravity(Gravity.CENTER);
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending requests, so their callbacks no longer reach this activity.
        if (disposables != null) disposables.clear();
        if (time != null) {
            // cancel stops the ticks but does not call onFinish. The explicit onFinish then
            // restores the button's clickable state, label and colour.
            time.cancel();
            time.onFinish();
            time = null;
        }
    }

    @Override
    public void onShowImageCode(Bitmap bitmap, String imageCodeKey) {
        // Stored before the dialog is shown so that the answer the user types is paired with this
        // image's key.
        this.imageCodeKey = imageCodeKey;
        if (imageCodeDialog != null) {
            imageCodeDialog.setBitmapResource(bitmap);
            imageCodeDialog.show();
        }
    }

    @Override
    public void onShowSmsCode() {
        // Reached only when the server reports success for the SMS request.
        imageCodeDialog.dismiss();
        // Each tick marks the send button non-clickable until the countdown ends.
        time.start();
    }

    @Override
    public void onRegisterSuccess() {
        finish();
    }

    /**
     * Inner class because its callbacks rewrite the activity's send button on every tick and reset
     * it at the end.
     */
    class TimeCount extends CountDownTimer {

        private Long millisInFuture;
        private Long countDownInterval;

        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendMessageCode.setClickable(false);
            // Integer division floors the remaining time. For example, 59,400 ms left shows "59
            // s".
            sendMessageCode.setText((millisUntilFinished / 1000) + " s");
            sendMessageCode.setTextColor(getResources().getColor(R.color.red));
        }

        @Override
        public void onFinish() {
            //如果计时器正常结束，则执行此代码
            sendMessageCode.setClickable(true);
            // The same reset runs at the natural end and from onDestroy after cancel.
            sendMessageCode.setText("获取验证码");
            sendMessageCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.black));
        }

    }
}
