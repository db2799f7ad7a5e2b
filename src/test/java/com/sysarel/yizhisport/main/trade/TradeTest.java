package com.sysarel.yizhisport.main.trade;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Switch;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.buying.BuyingActivity;
import com.sysarel.yizhisport.certificate.PushCertificateActivity;
import com.sysarel.yizhisport.commission.CommissionActivity;
import com.sysarel.yizhisport.complaint.ComplaintActivity;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.user.new_trade.TradeOrderActivity;
import com.sysarel.yizhisport.user.trade.MyTradeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.texts;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    /** The system's media store, as far as the album's answer leads to it: the picked image's file. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".png").getPath()});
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

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        backend.login();
    }

    /** What a user does elsewhere (another phone), straight to the stand-in. */
    private void as(String userId, String path) throws IOException {
        String token = backend.store.newToken(backend.store.users.get(userId));
        okhttp3.Request request = new okhttp3.Request.Builder().url(backend.store.baseUrl + path + "&token=" + token)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().startsWith("{\"code\":0"));
        }
    }

    private static void expectToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's rows, laid out. */
    private static List<View> rows(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    private static View row(RecyclerView recycler, String shown) {
        for (View row : rows(recycler)) {
            if (texts(row).contains(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    private static RecyclerView filledList(View page, int count) {
        RecyclerView recycler = page.findViewById(R.id.recycler) != null
                ? page.findViewById(R.id.recycler) : page.findViewById(R.id.tradeRecycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() == count);
        return recycler;
    }

    /** A page of a ViewPager screen (FragmentPagerAdapter's tag). */
    private static View page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private static void showPage(FragmentActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        settle();
    }

    private TradeCenterFragment openTradeCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_03).performClick();
        settle();
        return (TradeCenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    private PushCertificateActivity openMyOrder() {
        TradeOrderActivity orders = Robolectric.buildActivity(TradeOrderActivity.class).setup().get();
        rows(filledList(page(orders, 0), 1)).get(0).performClick();
        return Robolectric.buildActivity(PushCertificateActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
    }

    /** Answers the album as the album app does: a media-store Uri of a real image file. */
    private void pickImage(Activity activity) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "1.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    @Test
    public void j33_marketPrices() {
        TradeCenterFragment centre = openTradeCentre();
        waitUntil(() -> "1.28".equals(centre.currentPrice.getText().toString()));
        assertEquals("1.1", centre.minPrice.getText().toString());
        assertEquals("1.35", centre.maxPrice.getText().toString());
        assertEquals("330", centre.totalQuantity.getText().toString());
        assertEquals("跌涨幅：+2.4%", centre.fallRate.getText().toString());
    }

    @Test
    public void j33_closedMarketShowsItsMessage() {
        backend.store.marketOpen = false;
        openTradeCentre();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().contains("休市"));
    }

    @Test
    public void j34_buyRequestsWithSearch() {
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        List<String> first = texts(rows(filledList(buying.getView(), 3)).get(0));
        assertTrue(first.containsAll(List.of("跑者小王", "200", "1.28", "256.00")));

        buying.searchEdit.setText("小李");
        buying.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> found = texts(rows(filledList(buying.getView(), 1)).get(0));
        assertTrue(found.containsAll(List.of("球友小李", "50", "1.25", "1.2", "75.00")));
    }

    @Test
    public void j35_cancelUnmatchedCommission() throws IOException {
        as("1", "/api/trade/pushTrade?tradePrice=1.28&moneyNum=10&tradeType=2&payPass=123456&spillPrice=1.0");
        as("2", "/api/trade/matchTrade?id=4&payPass=123456");
        as("1", "/api/trade/pushTrade?tradePrice=1.28&moneyNum=20&tradeType=2&payPass=123456&spillPrice=1.0");
        View mine = openTradeCentre().fragments.get(1).getView();
        RecyclerView list = filledList(mine, 2);
        row(list, "撤销委托").findViewById(R.id.cancel).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(list).get(0)).containsAll(List.of("已匹配", "10")));
    }

    @Test
    public void j36_sellToBuyRequest() {
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        rows(filledList(buying.getView(), 3)).get(0).performClick();
        Intent details = shadowOf(buying.getActivity()).getNextStartedActivity();
        BuyingActivity activity = Robolectric.buildActivity(BuyingActivity.class, details).setup().get();
        assertEquals("2026-12-14", text(activity, R.id.registerTime));
        assertEquals("256.00", text(activity, R.id.totalPrice));

        activity.findViewById(R.id.submit).performClick();
        expectToast(app.getString(R.string.please_edit_trade_password));
        ((TextView) activity.findViewById(R.id.editPassword)).setText("123456");
        activity.findViewById(R.id.submit).performClick();
        expectToast("下单成功");
        assertTrue(activity.isFinishing());
        assertEquals(800, backend.store.users.get("1").useMoney, 0);
    }

    @Test
    public void j36_sellingIsChecked() throws IOException {
        backend.store.users.get("1").useMoney = 100;
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        rows(filledList(buying.getView(), 3)).get(0).performClick();
        BuyingActivity activity = Robolectric.buildActivity(BuyingActivity.class,
                shadowOf(buying.getActivity()).getNextStartedActivity()).setup().get();
        ((TextView) activity.findViewById(R.id.editPassword)).setText("000000");
        activity.findViewById(R.id.submit).performClick();
        expectToast("交易密码错误");
        ((TextView) activity.findViewById(R.id.editPassword)).setText("123456");
        activity.findViewById(R.id.submit).performClick();
        expectToast("益豆不足");
        as("3", "/api/trade/matchTrade?id=1&payPass=123456");
        activity.findViewById(R.id.submit).performClick();
        expectToast("该求购已被匹配或撤销");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void j37_publishCommission() {
        TradeCenterFragment centre = openTradeCentre();
        waitUntil(() -> "1.28".equals(centre.currentPrice.getText().toString()));
        centre.releaseTrade.performClick();
        CommissionActivity activity = Robolectric.buildActivity(CommissionActivity.class,
                shadowOf(centre.getActivity()).getNextStartedActivity()).setup().get();
        ((TextView) activity.findViewById(R.id.editQuantity)).setText("100");
        assertEquals("128.00", text(activity, R.id.totalPrice));
        ((Switch) activity.findViewById(R.id.switchBtn)).setChecked(true);
        for (int i = 0; i < 7; i++) {
            activity.findViewById(R.id.imageReduce).performClick();
        }
        assertEquals("1.5", text(activity, R.id.tvSpill));
        activity.findViewById(R.id.imageAdd).performClick();
        assertEquals("1.4", text(activity, R.id.tvSpill));
        assertEquals("179.20", text(activity, R.id.totalPrice));

        activity.findViewById(R.id.releaseTrade).performClick();
        expectToast("请输入交易密码");
        ((TextView) activity.findViewById(R.id.editPassword)).setText("123456");
        activity.findViewById(R.id.releaseTrade).performClick();
        expectToast("委托发布成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j38_myTradeOrders() throws IOException {
        as("1", "/api/trade/matchTrade?id=1&payPass=123456");
        as("1", "/api/trade/pushTrade?tradePrice=1.28&moneyNum=10&tradeType=2&payPass=123456&spillPrice=1.0");
        as("1", "/api/trade/cancleMyTrade?id=4");
        TradeCenterFragment centre = openTradeCentre();
        centre.orderRecords.performClick();
        TradeOrderActivity orders = Robolectric.buildActivity(TradeOrderActivity.class,
                shadowOf(centre.getActivity()).getNextStartedActivity()).setup().get();
        assertTrue(texts(orders).containsAll(List.of("未完成", "已取消")));

        View row = rows(filledList(page(orders, 0), 1)).get(0);
        settle();
        List<String> unfinished = texts(row);
        assertTrue(unfinished.containsAll(List.of("出售", "待付款", "200", "256.00")));
        assertTrue(unfinished.stream().anyMatch(shown -> shown.matches("00 : (29|30) : \\d\\d")));
        List<String> cancelled = texts(rows(filledList(page(orders, 1), 1)).get(0));
        assertTrue(cancelled.containsAll(List.of("已取消", "10")));
    }

    @Test
    public void j38_unpaidTradeIsCancelledAtItsDeadline() throws IOException {
        backend.server.trade.payMinutes = 0;
        as("1", "/api/trade/matchTrade?id=1&payPass=123456");
        assertEquals(800, backend.store.users.get("1").useMoney, 0);
        TradeOrderActivity orders = Robolectric.buildActivity(TradeOrderActivity.class).setup().get();
        filledList(page(orders, 1), 1);
        assertEquals(1000, backend.store.users.get("1").useMoney, 0);
    }

    @Test
    public void j39_buyerUploadsPaymentVoucher() throws IOException {
        as("1", "/api/trade/matchTrade?id=1&payPass=123456");
        backend.login("2");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushCertificateActivity order = openMyOrder();
        assertTrue(text(order, R.id.paymentTime).startsWith("请在"));

        order.findViewById(R.id.submit).performClick();
        expectToast("请先选择要上传的截图");
        order.findViewById(R.id.pushCertificate).performClick();
        pickImage(order);
        waitUntil(() -> order.findViewById(R.id.certificateImage).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.submit).performClick();
        expectToast("上传交易凭证成功");
        assertTrue(order.isFinishing());
    }

    @Test
    public void j40_sellerConfirmsReceipt() throws IOException {
        as("1", "/api/trade/matchTrade?id=1&payPass=123456");
        as("2", "/api/trade/payMyTrade?id=1&voucherImage=" + backend.store.putFile("voucher.png", new byte[]{1}));
        PushCertificateActivity order = openMyOrder();
        assertEquals("确认交易", text(order, R.id.submit));
        order.findViewById(R.id.submit).performClick();
        expectToast("确认订单交易完成");
        assertEquals(800, backend.store.users.get("1").useMoney, 0);
        assertEquals(700, backend.store.users.get("2").useMoney, 0);
    }

    @Test
    public void j41_tradeHelpers() throws IOException {
        backend.store.users.get("1").aliPayCodeAccount = "pioneer@alipay.example";
        backend.store.users.get("1").aliPayCodeUrl = backend.store.putFile("qr.png", new byte[]{1});
        as("1", "/api/trade/matchTrade?id=1&payPass=123456");
        backend.login("2");
        PushCertificateActivity order = openMyOrder();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        order.findViewById(R.id.totalPrice).performClick();
        assertEquals("256.0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        order.findViewById(R.id.alipayAccount).performClick();
        assertEquals("pioneer@alipay.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        expectToast("复制成功");
        order.findViewById(R.id.alipayQrCode).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        order.findViewById(R.id.imagePhone).performClick();
        Intent dial = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void j42_complainAboutTrade() throws IOException {
        as("1", "/api/trade/matchTrade?id=1&payPass=123456");
        PushCertificateActivity order = openMyOrder();
        order.findViewById(R.id.tvComplaint).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("sourceId"));
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        complaint.findViewById(R.id.submit).performClick();
        expectToast("请输入您的问题");
        ((TextView) complaint.findViewById(R.id.editContent)).setText("买家超时未付款");
        complaint.findViewById(R.id.submit).performClick();
        expectToast("您反馈的内容已经提交");
        assertTrue(complaint.isFinishing());
        assertEquals("1", backend.server.customer.feedbacks.get(0).get("sourceId"));
        assertEquals(5, backend.server.customer.feedbacks.get(0).get("feedbackType"));
    }

    @Test
    public void j43_olderTradeScreen() throws IOException {
        backend.store.users.get("1").aliPayCodeAccount = "pioneer@alipay.example";
        as("1", "/api/trade/pushTrade?tradePrice=1.28&moneyNum=10&tradeType=2&payPass=123456&spillPrice=1.0");
        as("1", "/api/trade/matchTrade?id=2&payPass=123456");
        as("3", "/api/trade/payMyTrade?id=2&voucherImage=" + backend.store.putFile("voucher.png", new byte[]{1}));
        as("1", "/api/trade/matchTrade?id=3&payPass=123456");
        as("2", "/api/trade/payMyTrade?id=3&voucherImage=" + backend.store.putFile("voucher.png", new byte[]{1}));
        as("1", "/api/trade/sureMyTrade?id=3");
        MyTradeActivity activity = Robolectric.buildActivity(MyTradeActivity.class).setup().get();
        assertTrue(texts(activity).containsAll(List.of("需求", "转让", "进行中", "已完成")));

        row(filledList(page(activity, 0), 1), "10").findViewById(R.id.cancel).performClick();
        expectToast("订单已取消");
        filledList(page(activity, 0), 0);

        showPage(activity, 2);
        View going = rows(filledList(page(activity, 2), 1)).get(0);
        going.findViewById(R.id.openTrade).performClick();
        assertTrue(texts(going).contains("确认交易"));
        going.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pioneer@alipay.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        going.findViewById(R.id.pushProof).performClick();
        expectToast("交易完成");
        assertEquals(550, backend.store.users.get("3").useMoney, 0);
        assertTrue(texts(rows(filledList(page(activity, 3), 1)).get(0)).contains("交易完成"));
    }

    @Test
    public void j43_olderScreenAsksForStorageThenOpensAlbum() throws IOException {
        as("1", "/api/trade/pushTrade?tradePrice=1.28&moneyNum=10&tradeType=2&payPass=123456&spillPrice=1.0");
        as("2", "/api/trade/matchTrade?id=4&payPass=123456");
        MyTradeActivity activity = Robolectric.buildActivity(MyTradeActivity.class).setup().get();
        showPage(activity, 2);
        View going = rows(filledList(page(activity, 2), 1)).get(0);
        going.findViewById(R.id.openTrade).performClick();
        assertTrue(texts(going).contains("上传交易凭证"));
        going.findViewById(R.id.pushProof).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        pickImage(activity);
        expectToast("上传交易凭证成功");
        RecyclerView list = filledList(page(activity, 2), 1);
        waitUntil(() -> texts(rows(list).get(0)).contains("待确认"));
    }
}
