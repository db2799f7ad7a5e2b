package com.sysarel.yizhisport;

import android.Manifest;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
            View target = words.length > 1 ? root.findViewById(root.getResources()
                    .getIdentifier(words[1], "id", RuntimeEnvironment.getApplication().getPackageName())) : null;
            if (words[0].equals("type")) {
                String text = words.length > 2 ? words[2] : "";
                // "=ID" types what another view shows, e.g. the login screen's code
                if (text.startsWith("=")) {
                    text = ((TextView) root.findViewById(root.getResources().getIdentifier(text.substring(1), "id",
                            RuntimeEnvironment.getApplication().getPackageName()))).getText().toString();
                }
                ((TextView) target).setText(text);
            } else if (words[0].equals("click")) {
                target.performClick();
                // RxBinding lets one click a second through
                TestBackend.settle();
                sleep();
            } else if (words[0].equals("open")) {
                try {
                    Class<? extends Activity> type = Class.forName("com.sysarel.yizhisport." + words[1]).asSubclass(Activity.class);
                    screens.push(Robolectric.buildActivity(type).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            } else if (words[0].equals("back")) {
                screens.peek().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                screens.peek().onBackPressed();
            }
            follow();
            show(step.trim());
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
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup().get());
                TestBackend.settle();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void show(String step) {
        System.out.println("== after '" + step + "': " + (screens.isEmpty() ? "(app closed)" : screens.peek().getClass().getSimpleName()));
        if (!screens.isEmpty()) {
            System.out.println("   screen: " + TestBackend.texts(screens.peek()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + TestBackend.texts(dialog.getWindow().getDecorView()));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
