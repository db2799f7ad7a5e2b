package com.sysarel.yizhisport;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysarel.yizhisport.utils.Hawk;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh backend stand-in on a free port for each test, with the app pointed at it, and the
 * waits and reads the tests share.
 */
public class TestBackend extends ExternalResource {

    public Store store;
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        store = Store.seeded();
        server = new BackendServer(store);
        System.setProperty("yizhisport.baseUrl", server.start(0));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs the seeded user (or another) in, as a successful login leaves it. */
    public Store.User login(String userId) {
        Store.User user = store.users.get(userId);
        Hawk.putToken(store.newToken(user));
        Hawk.putUserId(user.id);
        return user;
    }

    public Store.User login() {
        return login("1");
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets in-flight requests finish and their replies be handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
