package com.sysarel.yizhisport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sysarel.yizhisport.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity (LoginActivity) under Robolectric against the backend
 * stand-in and prints what the screen shows. -Dsteps="type editPhone 13800000000; click login; ..."
 * drives it: type ID TEXT (TEXT "=ID2": what view ID2 shows), click ID (a view id's name, in the shown dialog first), back, and
 * open CLASS (an activity by its name under com.sysarel.yizhisport, for screens nothing opens).
 * Left out of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public TestBackend backend = new TestBackend();

    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() {
        TestBackend.grantAppPermissions();
        screens.push(Robolectric.setupActivity(LoginActivity.class));
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : screens.peek().getWindow().getDecorView();
            View target = words.length > 1 ? viewNamed(root, words[1]) : null;
            if (words[0].equals("type")) {
                String text = words.length > 2 ? words[2] : "";
                // "=ID" types what another view shows, e.g. the login screen's code
                if (text.startsWith("=")) {
                    text = ((TextView) viewNamed(root, text.substring(1))).getText().toString();
                }
                ((TextView) target).setText(text);
            } else if (words[0].equals("click")) {
                target.performClick();
                // RxBinding lets one click a second through
                TestBackend.settle();
                TestBackend.waitOutClickThrottle();
            } else if (words[0].equals("open")) {
                open("com.sysarel.yizhisport." + words[1], null);
            } else if (words[0].equals("back")) {
                // as the key does: down, then up
                screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            follow();
            show(step.trim());
            if (screens.isEmpty()) {
                break;
            }
        }
    }

    /** Opens the activity the shown one started, and drops the finished ones. */
    private void follow() {
        TestBackend.settle();
        Intent next = shadowOf(screens.peek()).getNextStartedActivity();
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            screens.pop();
        }
        if (next != null && next.getComponent() != null) {
            open(next.getComponent().getClassName(), next);
            TestBackend.settle();
        }
    }

    private static View viewNamed(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName()));
    }

    private void open(String className, Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void show(String step) {
        System.out.println("== after '" + step + "': " + (screens.isEmpty() ? "(app closed)" : screens.peek().getClass().getSimpleName()));
        if (!screens.isEmpty()) {
            System.out.println("   screen: " + TestBackend.texts(screens.peek()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + TestBackend.texts(dialog));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
