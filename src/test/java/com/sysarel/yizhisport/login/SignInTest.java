package com.sysarel.yizhisport.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.forgot_password.ForgotPasswordActivity;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.register.RegisterActivity;
import com.sysarel.yizhisport.unbind.UnbindActivity;
import com.sysarel.yizhisport.utils.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** RxBinding's clicks let one through a second. */
    private static void click(Activity activity, int id) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
    }

    private void expectToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen; true when MainActivity opens. */
    private boolean logIn(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, password);
        type(login, R.id.verificationCode, ((TextView) login.findViewById(R.id.textCode)).getText().toString());
        ShadowToast.reset();
        click(login, R.id.login);
        try {
            waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        } catch (AssertionError timedOut) {
            return false;
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        return login.isFinishing() && next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** Fetches the image captcha through the screen's button and answers it in the dialog. */
    private void answerCaptcha(Activity activity, int buttonId) {
        click(activity, buttonId);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String digits = backend.store.captchas.values().iterator().next();
        ((TextView) dialog.findViewById(R.id.editImageCodeResult)).setText(digits);
        dialog.findViewById(R.id.submitAnswer).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void j01_logIn() {
        assertTrue(logIn("13800000000", "123456"));
        assertEquals("1", Hawk.getUserId());
        assertFalse(Hawk.getToken().isEmpty());
    }

    @Test
    public void j01_logInRefusals() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login);
        expectToast(app.getString(R.string.please_edit_phone));
        type(login, R.id.editPhone, "13800000000");
        click(login, R.id.login);
        expectToast(app.getString(R.string.please_edit_password));
        type(login, R.id.editPassword, "wrong");
        click(login, R.id.login);
        expectToast(app.getString(R.string.please_edit_message_code));
        String shown = ((TextView) login.findViewById(R.id.textCode)).getText().toString();
        type(login, R.id.verificationCode, shown.equals("0000") ? "1111" : "0000");
        click(login, R.id.login);
        expectToast("验证码错误");
        type(login, R.id.verificationCode, shown);
        click(login, R.id.login);
        expectToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void j02_newCodeOnTap() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TextView code = login.findViewById(R.id.textCode);
        String first = code.getText().toString();
        assertTrue(first.matches("\\d{4}"));
        // three taps: the chance that all give the same four digits again is nil
        boolean changed = false;
        for (int i = 0; i < 3 && !changed; i++) {
            click(login, R.id.textCode);
            changed = !first.equals(code.getText().toString());
        }
        assertTrue(changed);
        assertTrue(code.getText().toString().matches("\\d{4}"));
    }

    @Test
    public void j03_register() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.editRegisterPhone, "13900000001");
        answerCaptcha(register, R.id.sendMessageCode);
        waitUntil(() -> ((TextView) register.findViewById(R.id.sendMessageCode)).getText().toString().endsWith(" s"));
        click(register, R.id.register);
        expectToast(app.getString(R.string.please_edit_message_code));
        type(register, R.id.editRegisterMessage, "000000");
        type(register, R.id.editRegisterPassword, "pass01");
        click(register, R.id.register);
        expectToast(app.getString(R.string.please_edit_trade_password));
        type(register, R.id.editPayPassword, "654321");
        click(register, R.id.register);
        expectToast(app.getString(R.string.please_edit_invitation_code));
        type(register, R.id.editRegisterInvitationCode, "YZ0001");
        String sms = backend.store.smsCodes.get("13900000001/1");
        if (!sms.equals("000000")) {
            click(register, R.id.register);
            expectToast("短信验证码错误");
        }
        type(register, R.id.editRegisterMessage, sms);
        click(register, R.id.register);
        waitUntil(register::isFinishing);
        assertTrue(logIn("13900000001", "pass01"));
    }

    @Test
    public void j04_resetPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.forgotPassword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        type(forgot, R.id.editUserPhone, "13800000000");
        answerCaptcha(forgot, R.id.sendMessageCode);
        type(forgot, R.id.editForgotMessage, backend.store.smsCodes.get("13800000000/2"));
        type(forgot, R.id.editRegisterPassword, "newpass");
        type(forgot, R.id.editAgainPassword, "newpas");
        forgot.findViewById(R.id.findPasswordBtn).performClick();
        expectToast("您两次输入的密码不一致");
        type(forgot, R.id.editAgainPassword, "newpass");
        forgot.findViewById(R.id.findPasswordBtn).performClick();
        expectToast("找回密码成功");
        assertTrue(forgot.isFinishing());
        assertTrue(logIn("13800000000", "newpass"));
    }

    @Test
    public void j05_unbindDevice() {
        backend.store.users.get("1").machineCode = "another-device";
        assertFalse(logIn("13800000000", "123456"));
        assertEquals("该账号已绑定其他设备，请先解除绑定", ShadowToast.getTextOfLatestToast());

        UnbindActivity unbind = Robolectric.setupActivity(UnbindActivity.class);
        type(unbind, R.id.editPhone, "13800000000");
        answerCaptcha(unbind, R.id.codeBtn);
        unbind.findViewById(R.id.unbindBtn).performClick();
        expectToast(app.getString(R.string.please_edit_message_code));
        type(unbind, R.id.unbindCode, backend.store.smsCodes.get("13800000000/5"));
        unbind.findViewById(R.id.unbindBtn).performClick();
        expectToast(app.getString(R.string.please_edit_password));
        type(unbind, R.id.editPassword, "123456");
        unbind.findViewById(R.id.unbindBtn).performClick();
        expectToast("解除绑定成功");
        assertTrue(logIn("13800000000", "123456"));
    }

    @Test
    public void j06_backTwiceLeaves() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.next_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }
}
