package com.sysarel.yizhisport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity (LoginActivity) under Robolectric against the backend
 * stand-in, playing the Android host's part, and prints what the screen shows.
 * -Dsteps="type editPhone 13800000000; click login; ..." drives it: type ID TEXT (TEXT "=ID2":
 * what view ID2 shows), click ID (a view id's name, in the shown dialog first), tap TEXT (the
 * shown view with that text, or the clickable row holding it), hold ID (a long press), pull ID and
 * more ID (pull to refresh, load more), back, pick FILE (answers the album or camera the screen
 * waits for), wechat CODE (WeChat's granted login), captcha ID and sms ID (type the digits of the
 * shown captcha image, or of the SMS last sent, as the user reads them) and open CLASS (an activity
 * by its name under com.sysarel.yizhisport, for screens nothing opens). After each step the shown
 * window is drawn frame by frame for a second of the screen's time, so scrolls and animations end.
 * Left out of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public TestBackend backend = new TestBackend();

    /** A shown screen, the request that started it, and the album or camera request it waits on. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult startedBy;
        IntentForResult picking;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, IntentForResult startedBy) {
            this.controller = controller;
            this.startedBy = startedBy;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();

    @Test
    public void start() {
        TestBackend.grantAppPermissions();
        // the user has touched the screen: no view holds focus as with a keyboard
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        open(new IntentForResult(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), -1));
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : top().getWindow().getDecorView();
            View target = words.length > 1 ? viewNamed(root, words[1]) : null;
            if (words[0].equals("type")) {
                String text = words.length > 2 ? words[2] : "";
                // "=ID" types what another view shows, e.g. the login screen's code
                if (text.startsWith("=")) {
                    text = ((TextView) viewNamed(root, text.substring(1))).getText().toString();
                }
                ((TextView) target).setText(text);
            } else if (words[0].equals("captcha") || words[0].equals("sms")) {
                ((TextView) target).setText(words[0].equals("captcha") ? backend.store.lastCaptcha : backend.store.lastSms);
            } else if (words[0].equals("click") || words[0].equals("tap")) {
                if (words[0].equals("tap")) {
                    String text = step.trim().substring(4);
                    target = shown(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
                    while (!target.isClickable()) {
                        target = (View) target.getParent();
                    }
                }
                target.performClick();
                // RxBinding lets one click a second through
                TestBackend.settle();
                TestBackend.waitOutClickThrottle();
            } else if (words[0].equals("hold")) {
                target.performLongClick();
            } else if (words[0].equals("pull")) {
                TestBackend.pullToRefresh((SwipeRefreshLayout) target);
            } else if (words[0].equals("more")) {
                // the content is the layout's last child, after its spinner
                TestBackend.dragPastEnd((SmartRefreshLayout) target, ((ViewGroup) target).getChildAt(((ViewGroup) target).getChildCount() - 1));
            } else if (words[0].equals("pick")) {
                pick(screens.peek(), new File(words[1]));
            } else if (words[0].equals("wechat")) {
                open(new IntentForResult(TestBackend.weChatLogin(words[1]).setClass(top(), WXEntryActivity.class), -1));
            } else if (words[0].equals("open")) {
                open(new IntentForResult(new Intent().setClassName(top(), "com.sysarel.yizhisport." + words[1]), -1));
            } else if (words[0].equals("back")) {
                // as the key does: down, then up
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            follow();
            show(step.trim());
            if (screens.isEmpty()) {
                break;
            }
        }
    }

    private Activity top() {
        return screens.peek().controller.get();
    }

    /**
     * Opens the activities the shown one starts and closes the finished ones, handing their
     * results down, until the screens rest and are drawn; an album or camera request waits for "pick".
     */
    private void follow() {
        boolean moved = true;
        while (moved && !screens.isEmpty()) {
            TestBackend.settle();
            drawFrames();
            IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            moved = false;
            while (!screens.isEmpty() && top().isFinishing()) {
                close();
                moved = true;
            }
            if (next != null && next.intent.getComponent() != null) {
                open(next);
                moved = true;
            } else if (next != null && !screens.isEmpty()) {
                screens.peek().picking = next;
            }
        }
    }

    /**
     * As the display does: the shown windows drawn frame by frame while the clock moves on, for a
     * second of the screen's time, with replies handled as they come.
     */
    private void drawFrames() {
        for (int frame = 0; frame < 60 && !screens.isEmpty(); frame++) {
            draw(top().getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                draw(dialog.getWindow().getDecorView());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            TestBackend.pause(5);
        }
    }

    private static void draw(View window) {
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static View viewNamed(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        return shown(root, view -> view.getId() == id);
    }

    /** The first shown view that matches, not one on a page or row scrolled off to a side. */
    private static View shown(View view, Predicate<View> match) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || at[0] < 0 || at[0] >= view.getRootView().getWidth()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** As Android starts a screen: the one below is paused, the new one shown, then the one below stopped. */
    private void open(IntentForResult request) {
        try {
            Class<? extends Activity> type = Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Screen below = screens.peek();
            if (below != null) {
                below.controller.pause();
            }
            screens.push(new Screen(Robolectric.buildActivity(type, request.intent).setup(), request));
            if (below != null) {
                below.controller.stop();
                below.stopped = true;
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * As Android closes the finished top screen: its result reaches the one below, which comes back,
     * unless that one is finishing too and is closed in turn.
     */
    private void close() {
        Screen closed = screens.pop();
        if (!closed.stopped) {
            closed.controller.pause();
        }
        Screen below = screens.peek();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.restart();
            below.stopped = false;
            if (closed.startedBy.requestCode >= 0) {
                Activity activity = closed.controller.get();
                shadowOf(below.controller.get()).receiveResult(closed.startedBy.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            below.controller.resume();
        }
        if (!closed.stopped) {
            closed.controller.stop();
        }
        closed.controller.destroy();
    }

    /**
     * Answers the screen's album or camera request with that image, as the system's would: the
     * album with the image's media-store Uri, the camera (asked for no output file) with the picture.
     */
    private static void pick(Screen screen, File image) {
        Intent request = screen.picking.intent;
        Intent answer = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())
                ? new Intent().putExtra("data", BitmapFactory.decodeFile(image.getPath()))
                : new Intent().setData(TestBackend.albumUri(image));
        screen.picking = null;
        shadowOf(screen.controller.get()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private void show(String step) {
        System.out.println("== after '" + step + "': " + (screens.isEmpty() ? "(app closed)" : top().getClass().getSimpleName()));
        if (!screens.isEmpty()) {
            System.out.println("   screen: " + TestBackend.texts(top()));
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
