/*
 * Drives the sign-in flows against the TestBackend rule under Robolectric: logging in, the login
 * form's refusals, the screen's own four-digit code, registering, resetting a password, unbinding
 * a bound device, and leaving with back. Each test builds its screens fresh. The logIn helper
 * fills phone, password and the code the screen shows, then waits until the screen either finishes
 * or shows a toast. Later tests call logIn to prove that a new account, a new password or a
 * removed binding really works. Taps on the login and register buttons go through throttledClick,
 * while other screens' buttons are clicked directly through clickExpecting.
 */
package com.sysarel.yizhisport.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import static com.sysarel.yizhisport.TestBackend.clickExpecting;
import static com.sysarel.yizhisport.TestBackend.expectToast;
import static com.sysarel.yizhisport.TestBackend.nextStartedScreen;
import static com.sysarel.yizhisport.TestBackend.pressBack;
import static com.sysarel.yizhisport.TestBackend.text;
import static com.sysarel.yizhisport.TestBackend.type;
import static com.sysarel.yizhisport.TestBackend.waitOutClickThrottle;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    @Before
    public void grant() {
        // Granted before every test, so no screen in these flows stops on a missing
        // READ_PHONE_STATE permission.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** For the RxBinding buttons (login, register), which let one click through a second. */
    private static void throttledClick(Activity activity, int id) {
        // Without this wait, a tap that follows an earlier one inside the throttle window is
        // dropped and the expected toast never appears; the refusal tests tap the same button
        // several times in a row.
        waitOutClickThrottle();
        activity.findViewById(id).performClick();
    }

    private static void throttledClickExpecting(Activity activity, int id, String toast) {
        throttledClick(activity, id);
        // The toast is checked right after the tap, so each refusal is tied to the one field just
        // left out.
        expectToast(toast);
    }

    /** Logs in through the login screen; true when MainActivity opens. */
    private boolean logIn(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, password);
        // The screen shows its own code in textCode; copying it into the input passes the code
        // check, so the request reaches the backend.
        type(login, R.id.verificationCode, text(login, R.id.textCode));
        // Cleared so that a toast left over from an earlier step cannot end the wait below early.
        ShadowToast.reset();
        throttledClick(login, R.id.login);
        try {
            // Either outcome ends the wait: a success finishes the screen, and a refusal shows a
            // toast. A timeout surfaces as an AssertionError and becomes false, so callers can
            // assert on the result.
            waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        } catch (AssertionError timedOut) {
            return false;
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        // Success needs all three: the screen is finishing, an activity was started, and that
        // activity is MainActivity. Finishing towards any other screen counts as a failure.
        return login.isFinishing() && next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** The login screen's entry starts that screen, which then opens. */
    private static <T extends Activity> T openFromLogin(int entryId, Class<T> screen) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(entryId).performClick();
        // Only the started intent's target is checked; the screen is then built on its own,
        // without that intent's extras.
        assertEquals(screen.getName(), nextStartedScreen(login));
        return Robolectric.setupActivity(screen);
    }

    @Test
    public void j01_logIn() {
        // The seeded account has phone 13800000000 and password 123456, and its user id is 1.
        assertTrue(logIn("13800000000", "123456"));
        assertEquals("1", Hawk.getUserId());
        assertFalse(Hawk.getToken().isEmpty());
    }

    @Test
    public void j01_logInRefusals() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The refusals come in the order phone, password, code; filling one field moves the next
        // tap on to the next refusal.
        throttledClickExpecting(login, R.id.login, app.getString(R.string.please_edit_phone));
        type(login, R.id.editPhone, "13800000000");
        throttledClickExpecting(login, R.id.login, app.getString(R.string.please_edit_password));
        type(login, R.id.editPassword, "wrong");
        throttledClickExpecting(login, R.id.login, app.getString(R.string.please_edit_message_code));
        String shown = text(login, R.id.textCode);
        // Any four digits other than the shown ones will do: a shown 0000 gets 1111, and any other
        // code gets 0000. The code check then fails before the password is looked at.
        type(login, R.id.verificationCode, shown.equals("0000") ? "1111" : "0000");
        throttledClickExpecting(login, R.id.login, "验证码错误");
        type(login, R.id.verificationCode, shown);
        // With the right code the request goes out, and the wrong password is refused, so the
        // screen stays open.
        throttledClickExpecting(login, R.id.login, "手机号或密码错误");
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
        // Stops at the first change. Each tap goes through throttledClick, because a tap inside
        // the throttle window would be lost and would not count as a try.
        for (int i = 0; i < 3 && !changed; i++) {
            throttledClick(login, R.id.textCode);
            changed = !first.equals(code.getText().toString());
        }
        assertTrue(changed);
        assertTrue(code.getText().toString().matches("\\d{4}"));
    }

    @Test
    public void j03_register() {
        RegisterActivity register = openFromLogin(R.id.register, RegisterActivity.class);
        type(register, R.id.editRegisterPhone, "13900000001");
        // The SMS code is sent only once the captcha is answered. The send button then counts
        // down, and its label ends in " s".
        backend.answerCaptcha(register, R.id.sendMessageCode);
        waitUntil(() -> text(register, R.id.sendMessageCode).endsWith(" s"));
        throttledClickExpecting(register, R.id.register, app.getString(R.string.please_edit_message_code));
        type(register, R.id.editRegisterMessage, "000000");
        type(register, R.id.editRegisterPassword, "pass01");
        throttledClickExpecting(register, R.id.register, app.getString(R.string.please_edit_trade_password));
        type(register, R.id.editPayPassword, "654321");
        throttledClickExpecting(register, R.id.register, app.getString(R.string.please_edit_invitation_code));
        type(register, R.id.editRegisterInvitationCode, "YZ0001");
        // Sent codes are keyed by phone and a number that differs per flow: 1 for registering
        // here, 2 for the password reset and 5 for the unbinding.
        String sms = backend.store.smsCodes.get("13900000001/1");
        // 000000 was typed as a guess. The mismatch refusal is checked only when the backend sent
        // a different code, so the test holds whatever code was picked.
        if (!sms.equals("000000")) {
            throttledClickExpecting(register, R.id.register, "短信验证码错误");
        }
        type(register, R.id.editRegisterMessage, sms);
        throttledClick(register, R.id.register);
        waitUntil(register::isFinishing);
        // The new account can log in with the password set during registration.
        assertTrue(logIn("13900000001", "pass01"));
    }

    @Test
    public void j04_resetPassword() {
        ForgotPasswordActivity forgot = openFromLogin(R.id.forgotPassword, ForgotPasswordActivity.class);
        type(forgot, R.id.editUserPhone, "13800000000");
        backend.answerCaptcha(forgot, R.id.sendMessageCode);
        type(forgot, R.id.editForgotMessage, backend.store.smsCodes.get("13800000000/2"));
        type(forgot, R.id.editRegisterPassword, "newpass");
        type(forgot, R.id.editAgainPassword, "newpas");
        // The two entries differ by one character, so the mismatch refusal must come before any
        // request.
        clickExpecting(forgot, R.id.findPasswordBtn, "您两次输入的密码不一致");
        type(forgot, R.id.editAgainPassword, "newpass");
        clickExpecting(forgot, R.id.findPasswordBtn, "找回密码成功");
        assertTrue(forgot.isFinishing());
        // The old password no longer matters: the login succeeds only with the new one.
        assertTrue(logIn("13800000000", "newpass"));
    }

    @Test
    public void j05_unbindDevice() {
        // Binding the seeded user to another machine code makes the login refuse this device;
        // logIn then returns false through the toast branch.
        backend.store.users.get("1").machineCode = "another-device";
        assertFalse(logIn("13800000000", "123456"));
        assertEquals("该账号已绑定其他设备，请先解除绑定", ShadowToast.getTextOfLatestToast());

        UnbindActivity unbind = Robolectric.setupActivity(UnbindActivity.class);
        type(unbind, R.id.editPhone, "13800000000");
        backend.answerCaptcha(unbind, R.id.codeBtn);
        // The unbind form refuses in the order code, then password, after the SMS code has been
        // sent.
        clickExpecting(unbind, R.id.unbindBtn, app.getString(R.string.please_edit_message_code));
        type(unbind, R.id.unbindCode, backend.store.smsCodes.get("13800000000/5"));
        clickExpecting(unbind, R.id.unbindBtn, app.getString(R.string.please_edit_password));
        type(unbind, R.id.editPassword, "123456");
        clickExpecting(unbind, R.id.unbindBtn, "解除绑定成功");
        // Once the binding is removed, the same credentials log in again from this device.
        assertTrue(logIn("13800000000", "123456"));
    }

    @Test
    public void j06_backTwiceLeaves() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The first back only warns with a toast and keeps the screen; the second one finishes it.
        pressBack(login);
        assertEquals(app.getString(R.string.next_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        pressBack(login);
        assertTrue(login.isFinishing());
    }
}
