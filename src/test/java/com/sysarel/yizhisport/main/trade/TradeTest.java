/*
 * Robolectric tests drive the trade screens end to end against the in-process backend of the
 * TestBackend rule. They cover market prices, buy-request search, commissions, selling, order
 * lists with pay countdowns, payment vouchers, confirmation, complaints and the older trade
 * screen. Each test first shapes server state by setting store fields, replacing a route or
 * posting as other user ids, and only then opens a screen, so the first load already sees that
 * state. Screens are reached by tapping tabs and rows and taking the started activity. Assertions
 * read shown texts, toasts, clipboard and stored balances.
 */
package com.sysarel.yizhisport.main.trade;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.sysarel.yizhisport.dialog.LoadingDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static com.sysarel.yizhisport.TestBackend.albumUri;
import static com.sysarel.yizhisport.TestBackend.clickExpecting;
import static com.sysarel.yizhisport.TestBackend.clipboardText;
import static com.sysarel.yizhisport.TestBackend.currentTab;
import static com.sysarel.yizhisport.TestBackend.dragPastEnd;
import static com.sysarel.yizhisport.TestBackend.expectToast;
import static com.sysarel.yizhisport.TestBackend.imageFile;
import static com.sysarel.yizhisport.TestBackend.itemCount;
import static com.sysarel.yizhisport.TestBackend.openStarted;
import static com.sysarel.yizhisport.TestBackend.openTab;
import static com.sysarel.yizhisport.TestBackend.pagerPage;
import static com.sysarel.yizhisport.TestBackend.pickFromAlbum;
import static com.sysarel.yizhisport.TestBackend.pullToRefresh;
import static com.sysarel.yizhisport.TestBackend.rows;
import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.shownDialog;
import static com.sysarel.yizhisport.TestBackend.showPage;
import static com.sysarel.yizhisport.TestBackend.text;
import static com.sysarel.yizhisport.TestBackend.texts;
import static com.sysarel.yizhisport.TestBackend.type;
import static com.sysarel.yizhisport.TestBackend.waitForItems;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * JUnit builds a new test instance per method, so every test gets its own backend and store,
     * and balances and trade ids start over each time.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    /** The system's media store, as far as the album's answer leads to it: the picked image's file. */
    @Before
    public void logIn() {
        // The application is kept for string resources and for granting permissions through its
        // shadow.
        app = RuntimeEnvironment.getApplication();
        // Logs in as user 1 by default; tests that act as the buyer call login("2") again before
        // opening any screen.
        backend.login();
    }

    // What users do elsewhere (other phones), straight at the stand-in: a commission for that many
    // 益豆 at 1.28, taking up a trade, paying for it.
    private void publishCommissionAs(String userId, int amount) throws IOException {
        // Posts as the given user, not the logged-in one, with the fixed pay password the other
        // tests also type. New commissions get the next id after the three listed buy requests, so
        // later calls such as matchAs(…, 4) rely on that numbering.
        backend.postAs(userId, "/api/trade/pushTrade?tradePrice=1.28&moneyNum=" + amount + "&tradeType=2&payPass=123456&spillPrice=1.0");
    }

    private void matchAs(String userId, int tradeId) throws IOException {
        backend.postAs(userId, "/api/trade/matchTrade?id=" + tradeId + "&payPass=123456");
    }

    private void payAs(String userId, int tradeId) throws IOException {
        // The voucher is a one-byte file put into the store, and the reference it returns goes
        // into the query, so payment needs no picker.
        backend.postAs(userId, "/api/trade/payMyTrade?id=" + tradeId + "&voucherImage=" + backend.store.putFile("voucher.png", new byte[]{1}));
    }

    /**
     * Returns the first row whose shown texts include the given text exactly as an element, and
     * fails the test if none does.
     */
    private static View row(RecyclerView recycler, String shown) {
        for (View row : rows(recycler)) {
            if (texts(row).contains(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /**
     * Lists live under either R.id.recycler or R.id.tradeRecycler depending on the page, so both
     * are tried. waitForItems then blocks until the adapter holds the given count.
     */
    private static RecyclerView filledList(View page, int count) {
        return waitForItems(page.findViewById(R.id.recycler) != null
                ? page.findViewById(R.id.recycler) : page.findViewById(R.id.tradeRecycler), count);
    }

    private static TradeCenterFragment openTradeCentre() {
        // Taps the trade tab radio button and casts the fragment it shows.
        return (TradeCenterFragment) currentTab(openTab(R.id.radio_03));
    }

    private static PushCertificateActivity openMyOrder() {
        TradeOrderActivity orders = Robolectric.setupActivity(TradeOrderActivity.class);
        // Opens the first row on the unfinished page, page 0, which needs at least one matched
        // trade to exist.
        rows(filledList(pagerPage(orders, 0), 1)).get(0).performClick();
        return openStarted(orders, PushCertificateActivity.class);
    }

    /** The first buy request's screen, as a tap on its row opens it. */
    private static BuyingActivity openFirstBuyRequest() {
        // Fragment 0 of the trade centre holds the buy requests, and three are waited for before
        // the tap.
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        rows(filledList(buying.getView(), 3)).get(0).performClick();
        return openStarted(buying.getActivity(), BuyingActivity.class);
    }

    /** Answers the album as the album app does: a media-store Uri of a real image file. */
    private static void pickImage(Activity activity) throws IOException {
        // The 40×40 file is put in the media store, so its Uri resolves to a real path.
        pickFromAlbum(activity, albumUri(imageFile("1.png", 40, 40)));
    }

    @Test
    public void j33_marketPrices() {
        TradeCenterFragment centre = openTradeCentre();
        // Waits until the market data has loaded before reading the other fields, which are set
        // from the same reply.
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
        // Only the dialog title is checked, and only for the closed-market word, so the rest of
        // the message may change.
        assertTrue(((TextView) shownDialog().findViewById(R.id.title)).getText().toString().contains("休市"));
    }

    @Test
    public void j33_closedMarketMessageGoesWithTheScreen() {
        backend.store.marketOpen = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radio_03).performClick();
        Dialog message = shownDialog();
        // Destroying the screen must dismiss the dialog too, so a closed screen leaves no message
        // showing.
        main.pause().stop().destroy();
        assertFalse(message.isShowing());
    }

    @Test
    public void j34_buyRequestsWithSearch() {
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        List<String> first = texts(rows(filledList(buying.getView(), 3)).get(0));
        // Total 256.00 is 200 × 1.28, formatted to two decimals.
        assertTrue(first.containsAll(List.of("跑者小王", "200", "1.28", "256.00")));

        buying.searchEdit.setText("小李");
        buying.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> found = texts(rows(filledList(buying.getView(), 1)).get(0));
        // A match with spill 1.2 shows a total of 75.00, which is 50 × 1.25 × 1.2, so the spill is
        // part of the total.
        assertTrue(found.containsAll(List.of("球友小李", "50", "1.25", "1.2", "75.00")));
    }

    @Test
    public void j34_moreAfterSearchKeepsTheSearch() throws IOException {
        // 30 more buy requests: the whole list runs to a second page
        for (int i = 0; i < 30; i++) {
            publishCommissionAs("2", 10);
        }
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        // Thirty rows fill the first page out of the 33 requests.
        RecyclerView list = filledList(buying.getView(), 30);
        buying.searchEdit.setText("小李");
        buying.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForItems(list, 1);
        // Loading more after the search must still use the search text. Unfiltered rows would
        // raise the count above 1 instead of showing the no-more-data toast.
        dragPastEnd(list);
        expectToast(app.getString(R.string.no_more_data));
        assertEquals(1, itemCount(list));
    }

    @Test
    public void j34_replyWithoutRecordsShowsNoRows() {
        ChildTradeFragment buying = (ChildTradeFragment) openTradeCentre().fragments.get(0);
        RecyclerView list = filledList(buying.getView(), 3);
        // a success whose data holds no records: no buy requests
        backend.server.route("/api/trade/newSelectTradeList", request -> BackendServer.ok(Map.of()));
        pullToRefresh(buying.refreshLayout);
        waitForItems(list, 0);
    }

    @Test
    public void j35_cancelUnmatchedCommission() throws IOException {
        // Commission 4 is matched by user 2, then commission 5 is left open, so exactly one row
        // offers cancel.
        publishCommissionAs("1", 10);
        matchAs("2", 4);
        publishCommissionAs("1", 20);
        View mine = openTradeCentre().fragments.get(1).getView();
        RecyclerView list = filledList(mine, 2);
        row(list, "撤销委托").findViewById(R.id.cancel).performClick();
        waitForItems(list, 1);
        // After the cancel only the matched commission of 10 remains.
        assertTrue(texts(rows(list).get(0)).containsAll(List.of("已匹配", "10")));
    }

    @Test
    public void j36_sellToBuyRequest() {
        BuyingActivity activity = openFirstBuyRequest();
        assertEquals("2026-12-14", text(activity, R.id.registerTime));
        // 200 × 1.28 = 256.00.
        assertEquals("256.00", text(activity, R.id.totalPrice));

        // Without a password the submit shows the prompt and sends nothing.
        clickExpecting(activity, R.id.submit, app.getString(R.string.please_edit_trade_password));
        type(activity, R.id.editPassword, "123456");
        clickExpecting(activity, R.id.submit, "下单成功");
        assertTrue(activity.isFinishing());
        // Selling 200 takes them from user 1's balance of 1000, leaving 800.
        assertEquals(800, backend.store.users.get("1").useMoney, 0);
    }

    @Test
    public void j36_sellingIsChecked() throws IOException {
        // 100 is below the 200 the first request needs, so the second submit fails on balance
        // rather than password.
        backend.store.users.get("1").useMoney = 100;
        BuyingActivity activity = openFirstBuyRequest();
        type(activity, R.id.editPassword, "000000");
        clickExpecting(activity, R.id.submit, "交易密码错误");
        type(activity, R.id.editPassword, "123456");
        clickExpecting(activity, R.id.submit, "益豆不足");
        // Once user 3 takes request 1 elsewhere, the same open screen gets the already-matched
        // answer. Through every failure the activity stays open.
        matchAs("3", 1);
        clickExpecting(activity, R.id.submit, "该求购已被匹配或撤销");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void j37_publishCommission() {
        TradeCenterFragment centre = openTradeCentre();
        waitUntil(() -> "1.28".equals(centre.currentPrice.getText().toString()));
        centre.releaseTrade.performClick();
        CommissionActivity activity = openStarted(centre.getActivity(), CommissionActivity.class);
        type(activity, R.id.editQuantity, "100");
        // 100 × 1.28 = 128.00 before the spill switch is on.
        assertEquals("128.00", text(activity, R.id.totalPrice));
        ((Switch) activity.findViewById(R.id.switchBtn)).setChecked(true);
        for (int i = 0; i < 7; i++) {
            activity.findViewById(R.id.imageReduce).performClick();
        }
        // After seven taps the shown spill is 1.5 and one tap on imageAdd gives 1.4. The total
        // then becomes 100 × 1.28 × 1.4 = 179.20.
        assertEquals("1.5", text(activity, R.id.tvSpill));
        activity.findViewById(R.id.imageAdd).performClick();
        assertEquals("1.4", text(activity, R.id.tvSpill));
        assertEquals("179.20", text(activity, R.id.totalPrice));

        clickExpecting(activity, R.id.releaseTrade, "请输入交易密码");
        type(activity, R.id.editPassword, "123456");
        clickExpecting(activity, R.id.releaseTrade, "委托发布成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j37_spillStopsAtItsBound() {
        // The bounds are seeded before the screen opens, since it reads them from the market
        // reply.
        backend.store.seed.getAsJsonObject("tradePrice").addProperty("minSpill", 0.5);
        backend.store.seed.getAsJsonObject("tradePrice").addProperty("maxSpill", 0.8);
        TradeCenterFragment centre = openTradeCentre();
        waitUntil(() -> "1.28".equals(centre.currentPrice.getText().toString()));
        centre.releaseTrade.performClick();
        CommissionActivity activity = openStarted(centre.getActivity(), CommissionActivity.class);
        ((Switch) activity.findViewById(R.id.switchBtn)).setChecked(true);
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.imageReduce).performClick();
        }
        // Four taps leave the shown spill at the seeded maxSpill of 0.8 and no further.
        assertEquals("0.8", text(activity, R.id.tvSpill));
    }

    @Test
    public void j38_myTradeOrders() throws IOException {
        // User 1 sells into request 1, which stays unpaid, and cancels commission 4, so each tab
        // gets one row.
        matchAs("1", 1);
        publishCommissionAs("1", 10);
        backend.postAs("1", "/api/trade/cancleMyTrade?id=4");
        TradeCenterFragment centre = openTradeCentre();
        centre.orderRecords.performClick();
        TradeOrderActivity orders = openStarted(centre.getActivity(), TradeOrderActivity.class);
        assertTrue(texts(orders).containsAll(List.of("未完成", "已取消")));

        View row = rows(filledList(pagerPage(orders, 0), 1)).get(0);
        // Lets the row's countdown tick before its text is read.
        settle();
        List<String> unfinished = texts(row);
        assertTrue(unfinished.containsAll(List.of("出售", "待付款", "200", "256.00")));
        // Either 29 or 30 minutes is accepted, so a second passing between the match and the check
        // does not fail the test.
        assertTrue(unfinished.stream().anyMatch(shown -> shown.matches("00 : (29|30) : \\d\\d")));
        List<String> cancelled = texts(rows(filledList(pagerPage(orders, 1), 1)).get(0));
        assertTrue(cancelled.containsAll(List.of("已取消", "10")));
    }

    @Test
    public void j38_unpaidTradeIsCancelledAtItsDeadline() throws IOException {
        // A pay window of zero minutes makes the trade overdue as soon as it is matched.
        backend.server.trade.payMinutes = 0;
        matchAs("1", 1);
        assertEquals(800, backend.store.users.get("1").useMoney, 0);
        // Loading the cancelled page, page 1, waits for the cancelled row. By then the 200 held at
        // matching is back and the balance is 1000 again.
        filledList(pagerPage(Robolectric.setupActivity(TradeOrderActivity.class), 1), 1);
        assertEquals(1000, backend.store.users.get("1").useMoney, 0);
    }

    /** A record of my trade orders as the server lists it: 10 益豆 at 1.28 bought by 2, pay deadline as given. */
    private static Map<String, Object> tradeOrder(int status, long deadline) {
        // The deadline is a millisecond time, and the status decides which countdown or label the
        // row shows.
        return Map.of("tradeId", "9", "buyId", "2", "tradeStatus", status, "tradePrice", "1.28", "moneyNum", "10",
                "spillPrice", 1.0, "tradeMatchLong", deadline, "createTime", "2026-12-14 09:30:00");
    }

    @Test
    public void j38_tradeOfAnotherStatusListed() {
        backend.server.route("/api/trade/newSelectMyTrade", request -> BackendServer.ok(Map.of("records", List.of(tradeOrder(4, 0)))));
        TradeOrderActivity orders = Robolectric.setupActivity(TradeOrderActivity.class);
        // Status 4 with no deadline still lists its amount and total, 10 × 1.28 = 12.80.
        assertTrue(texts(rows(filledList(pagerPage(orders, 0), 1)).get(0)).containsAll(List.of("10", "12.80")));
    }

    @Test
    public void j38_refreshedRowKeepsItsOwnCountdown() {
        // The list is mutable so the route's lambda sees the replacement on the next request.
        List<Map<String, Object>> records = new ArrayList<>(List.of(tradeOrder(2, System.currentTimeMillis() + 600000)));
        backend.server.route("/api/trade/newSelectMyTrade", request -> BackendServer.ok(Map.of("records", records)));
        RecyclerView list = filledList(pagerPage(Robolectric.setupActivity(TradeOrderActivity.class), 0), 1);
        // on the next pull the order is past its deadline: the row's holder shows it, no earlier countdown
        records.set(0, tradeOrder(2, System.currentTimeMillis() - 1000));
        pullToRefresh((SwipeRefreshLayout) list.getParent());
        waitUntil(() -> texts(rows(list).get(0)).contains("00 : 00 : 00"));
        // Two more seconds of main-looper time would let any countdown left from the first load
        // overwrite the row, so the zeros must still be there.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(rows(list).get(0)).contains("00 : 00 : 00"));
    }

    @Test
    public void j39_buyerUploadsPaymentVoucher() throws IOException {
        matchAs("1", 1);
        backend.login("2");
        // Storage permission is granted up front, so the voucher button goes straight to the
        // album.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushCertificateActivity order = openMyOrder();
        assertTrue(text(order, R.id.paymentTime).startsWith("请在"));

        // Submitting before picking an image gives the prompt and uploads nothing.
        clickExpecting(order, R.id.submit, "请先选择要上传的截图");
        order.findViewById(R.id.pushCertificate).performClick();
        pickImage(order);
        // The picked image loads asynchronously, so submit waits until it is visible.
        waitUntil(() -> order.findViewById(R.id.certificateImage).getVisibility() == View.VISIBLE);
        clickExpecting(order, R.id.submit, "上传交易凭证成功");
        assertTrue(order.isFinishing());
    }

    @Test
    public void j39_pictureOutsideTheMediaStore() throws IOException {
        matchAs("1", 1);
        backend.login("2");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushCertificateActivity order = openMyOrder();
        order.findViewById(R.id.pushCertificate).performClick();
        // another app's picture, which no media store query finds
        pickFromAlbum(order, Uri.parse("content://com.example.files/pictures/1"));
        // Passes once no loading dialog is left showing, so a failed lookup must still dismiss it.
        // The screen stays open.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        assertFalse(order.isFinishing());
    }

    @Test
    public void j40_sellerConfirmsReceipt() throws IOException {
        matchAs("1", 1);
        // User 2 has paid, so the seller's order screen offers confirmation instead of upload.
        payAs("2", 1);
        PushCertificateActivity order = openMyOrder();
        assertEquals("确认交易", text(order, R.id.submit));
        clickExpecting(order, R.id.submit, "确认订单交易完成");
        assertEquals(800, backend.store.users.get("1").useMoney, 0);
        // Confirming moves the 200 to user 2, while user 1 stays at 800 after the earlier hold.
        assertEquals(700, backend.store.users.get("2").useMoney, 0);
    }

    @Test
    public void j41_tradeHelpers() throws IOException {
        backend.store.users.get("1").aliPayCodeAccount = "pioneer@alipay.example";
        backend.store.users.get("1").aliPayCodeUrl = backend.store.putFile("qr.png", new byte[]{1});
        matchAs("1", 1);
        backend.login("2");
        PushCertificateActivity order = openMyOrder();

        order.findViewById(R.id.totalPrice).performClick();
        // The copied total is the raw double text of 256, not the two-decimal display.
        assertEquals("256.0", clipboardText());
        order.findViewById(R.id.alipayAccount).performClick();
        assertEquals("pioneer@alipay.example", clipboardText());
        expectToast("复制成功");
        order.findViewById(R.id.alipayQrCode).performClick();
        // Tapping the QR code shows it in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        order.findViewById(R.id.imagePhone).performClick();
        // The phone icon starts a dial intent for the seller's number and places no call.
        Intent dial = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void j42_complainAboutTrade() throws IOException {
        matchAs("1", 1);
        PushCertificateActivity order = openMyOrder();
        order.findViewById(R.id.tvComplaint).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        // The complaint screen gets the trade id as its source id.
        assertEquals("1", intent.getStringExtra("sourceId"));
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        clickExpecting(complaint, R.id.submit, "请输入您的问题");
        type(complaint, R.id.editContent, "买家超时未付款");
        clickExpecting(complaint, R.id.submit, "您反馈的内容已经提交");
        assertTrue(complaint.isFinishing());
        assertEquals("1", backend.server.customer.feedbacks.get(0).get("sourceId"));
        // The stored feedback keeps that source id with feedback type 5.
        assertEquals(5, backend.server.customer.feedbacks.get(0).get("feedbackType"));
    }

    @Test
    public void j43_olderTradeScreen() throws IOException {
        backend.store.users.get("1").aliPayCodeAccount = "pioneer@alipay.example";
        // Commission 4 stays open, trade 2 is paid by user 3 and waits for user 1, and trade 3 is
        // paid by user 2 and confirmed.
        publishCommissionAs("1", 10);
        matchAs("1", 2);
        payAs("3", 2);
        matchAs("1", 3);
        payAs("2", 3);
        backend.postAs("1", "/api/trade/sureMyTrade?id=3");
        MyTradeActivity activity = Robolectric.setupActivity(MyTradeActivity.class);
        assertTrue(texts(activity).containsAll(List.of("需求", "转让", "进行中", "已完成")));

        // Cancelling the open commission of 10 empties the first page.
        row(filledList(pagerPage(activity, 0), 1), "10").findViewById(R.id.cancel).performClick();
        expectToast("订单已取消");
        filledList(pagerPage(activity, 0), 0);

        showPage(activity, 2);
        View going = rows(filledList(pagerPage(activity, 2), 1)).get(0);
        // Rows are collapsed until openTrade is tapped, and the expanded row then shows the
        // confirm action.
        going.findViewById(R.id.openTrade).performClick();
        assertTrue(texts(going).contains("确认交易"));
        going.findViewById(R.id.copyBtn).performClick();
        assertEquals("pioneer@alipay.example", clipboardText());
        going.findViewById(R.id.pushProof).performClick();
        expectToast("交易完成");
        // User 3 is paid on confirmation, and the trade then appears on the done page, page 3.
        assertEquals(550, backend.store.users.get("3").useMoney, 0);
        assertTrue(texts(rows(filledList(pagerPage(activity, 3), 1)).get(0)).contains("交易完成"));
    }

    @Test
    public void j43_totalsAreExact() throws IOException {
        // 35 at 1.28: one trade done, one matched
        publishCommissionAs("1", 35);
        matchAs("2", 4);
        payAs("1", 4);
        backend.postAs("2", "/api/trade/sureMyTrade?id=4");
        publishCommissionAs("1", 35);
        matchAs("3", 5);
        MyTradeActivity activity = Robolectric.setupActivity(MyTradeActivity.class);
        for (int tab = 2; tab <= 3; tab++) {
            showPage(activity, tab);
            // Both the in-progress page and the done page must show exactly 44.8, which is 35 ×
            // 1.28, with no floating-point tail in the text.
            assertTrue(texts(rows(filledList(pagerPage(activity, tab), 1)).get(0)).contains("44.8"));
        }
    }

    @Test
    public void j43_olderScreenAsksForStorageThenOpensAlbum() throws IOException {
        publishCommissionAs("1", 10);
        matchAs("2", 4);
        MyTradeActivity activity = Robolectric.setupActivity(MyTradeActivity.class);
        showPage(activity, 2);
        View going = rows(filledList(pagerPage(activity, 2), 1)).get(0);
        going.findViewById(R.id.openTrade).performClick();
        assertTrue(texts(going).contains("上传交易凭证"));
        going.findViewById(R.id.pushProof).performClick();
        // Without the permission, the upload button asks for storage first instead of opening the
        // album.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand because the request dialog is never answered here. Only
        // after it does the album pick follow.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        pickImage(activity);
        expectToast("上传交易凭证成功");
        RecyclerView list = filledList(pagerPage(activity, 2), 1);
        // After the upload the list reloads and the row's status becomes awaiting confirmation.
        waitUntil(() -> texts(rows(list).get(0)).contains("待确认"));
    }
}
