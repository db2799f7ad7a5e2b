package com.sysarel.yizhisport;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.utils.Hawk;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yalantis.ucrop.UCropActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.BackendServer;
import stub.backend.ClubApi;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh backend stand-in on a free port for each test, with the app pointed at it, and the
 * waits, reads and steps the tests share.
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

    /** What a user does elsewhere (another phone), straight to the stand-in; path has a query. */
    public void postAs(String userId, String path) throws IOException {
        String token = store.newToken(store.users.get(userId));
        Request request = new Request.Builder().url(store.baseUrl + path + "&token=" + token)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().startsWith("{\"code\":0"));
        }
    }

    /** Fetches the image captcha through the screen's button and answers it in the dialog. */
    public void answerCaptcha(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        Dialog dialog = shownDialog();
        ((TextView) dialog.findViewById(R.id.editImageCodeResult)).setText(store.captchas.values().iterator().next());
        dialog.findViewById(R.id.submitAnswer).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    /** Whether the uploaded image (its name, or its URL) is square. */
    public boolean uploadedSquare(String url) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(store.files.get(url.substring(url.lastIndexOf('/') + 1))));
        return image.getWidth() == image.getHeight();
    }

    /** A club c9 the user owns and is the one member of. */
    public void addOwnClub(String ownerId) {
        ClubApi.Club own = new ClubApi.Club();
        own.id = "c9";
        own.name = "我的俱乐部";
        own.logo = own.remark = own.cityName = "";
        own.ownerId = ownerId;
        own.createTime = Store.now();
        own.memberIds.add(ownerId);
        server.club.clubs.add(own);
    }

    /** The permissions the app asks for at its start, all granted. */
    public static void grantAppPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets in-flight requests finish and their replies be handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** RxBinding's clicks let one through a second. */
    public static void waitOutClickThrottle() {
        pause(1100);
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void expectToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view and waits for the toast that answers. */
    public static void clickExpecting(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        expectToast(toast);
    }

    /** The latest dialog, once it shows. */
    public static Dialog shownDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The back key let go. */
    public static void pressBack(Activity activity) {
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Clicks the views under root that show that text. */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    public static String clipboardText() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The class name of the screen the activity started next. */
    public static String nextStartedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the screen with the intent's extras. */
    public static <T extends Activity> T openWithExtras(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens the screen the activity started next, with the intent it was started with. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Main with the tab of that radio button shown. */
    public static MainActivity openTab(int radioId) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(radioId).performClick();
        settle();
        return main;
    }

    public static Fragment currentTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    /** A page of a ViewPager screen (FragmentPagerAdapter's tag). */
    public static View pagerPage(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    public static void showPage(FragmentActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        settle();
    }

    /** The list of the pager page whose fragment has that argument. */
    public static RecyclerView pageWithArgument(FragmentActivity activity, String argument, int value, int listId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt(argument, -1) == value) {
                return fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page " + value);
    }

    /** The view laid out as on a screen 1080 wide and that high. */
    public static <T extends View> T layOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    /** The view laid out on a screen tall enough for all a list's rows. */
    public static <T extends View> T layOut(T view) {
        return layOut(view, 20000);
    }

    /** The list's rows, laid out on a tall screen. */
    public static List<View> rows(RecyclerView list) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static int itemCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static RecyclerView waitForItems(RecyclerView list, int count) {
        waitUntil(() -> itemCount(list) == count);
        return list;
    }

    /**
     * A pull let go past the threshold: what the layout does when its spinner animation ends
     * (the animation runs here, its end callback does not).
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** A finger dragging on past the end of the layout's content. */
    public static void dragPastEnd(SmartRefreshLayout layout, View content) {
        layout.onNestedScroll(content, 0, 0, 0, 100);
    }

    public static void dragPastEnd(RecyclerView list) {
        dragPastEnd((SmartRefreshLayout) list.getParent(), list);
    }

    /** A PNG of that size in the app's cache directory. */
    public static File imageFile(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Takes a photo through the shown picture dialog: the camera hands back a thumbnail, wider than high. */
    public static void shootWithCamera(Activity screen) {
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick();
        Intent shoot = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    /** Answers the started album as the album app does, with that image. */
    public static void pickFromAlbum(Activity screen, Uri image) {
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** The media store as an album app fills it: each picked file under its number. */
    public static class MediaStoreStandIn extends ContentProvider {
        private static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The media-store Uri the album answers with for that image file, readable as the file. */
    public static Uri albumUri(File image) {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        MediaStoreStandIn.files.add(image);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreStandIn.files.size() - 1);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(image);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** The intent WeChat starts the app's wxapi activities with, carrying its answer. */
    public static Intent fromWeChat(BaseResp answer) {
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + Hawk.getWXAppId();
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, version)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }

    /** WeChat's answer to the app's login request (VerifiedActivity's state), granted with that code. */
    public static Intent weChatLogin(String code) {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = code;
        answer.state = "wechat_puzzle_sport";
        return fromWeChat(answer);
    }

    /** Hands the started crop to the crop activity and its answer back to the screen. */
    public static void crop(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        shadowOf(screen).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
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

    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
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
