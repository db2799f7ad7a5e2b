/*
 * Robolectric tests drive the mall tab, good details, order submission, the order list and the
 * shipping address screens against a stubbed backend, and assert both the texts on screen and the
 * server state those screens change. Each test logs in through the TestBackend rule first.
 * Addresses and orders are put straight into the server's mall lists. The helpers then chain
 * screens the way a user would: details opens the submit screen, and that opens the address list,
 * whose results are handed back by hand with receiveResult. Balances are read from the logged-in
 * user, whose useMoney is 1000 when nothing has been spent.
 */
package com.sysarel.yizhisport.main.mall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.main.mall.details.GoodDetailsActivity;
import com.sysarel.yizhisport.main.mall.submit.SubmitOrderActivity;
import com.sysarel.yizhisport.user.address.AddAddressActivity;
import com.sysarel.yizhisport.user.address.ShippingAddressActivity;
import com.sysarel.yizhisport.user.order.MyOrderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

import static android.os.Looper.getMainLooper;
import static com.sysarel.yizhisport.TestBackend.clickText;
import static com.sysarel.yizhisport.TestBackend.currentTab;
import static com.sysarel.yizhisport.TestBackend.dragPastEnd;
import static com.sysarel.yizhisport.TestBackend.expectToast;
import static com.sysarel.yizhisport.TestBackend.itemCount;
import static com.sysarel.yizhisport.TestBackend.openStarted;
import static com.sysarel.yizhisport.TestBackend.openTab;
import static com.sysarel.yizhisport.TestBackend.openWithExtras;
import static com.sysarel.yizhisport.TestBackend.pagerPage;
import static com.sysarel.yizhisport.TestBackend.pullToRefresh;
import static com.sysarel.yizhisport.TestBackend.rows;
import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.showPage;
import static com.sysarel.yizhisport.TestBackend.text;
import static com.sysarel.yizhisport.TestBackend.texts;
import static com.sysarel.yizhisport.TestBackend.type;
import static com.sysarel.yizhisport.TestBackend.waitForItems;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall, its orders and the shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * The JUnit rule owns the stub server and its store. The helpers below reach into
     * backend.server.mall to seed data and to inspect what the app changed.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;
    /**
     * The logged-in user from the rule. Tests read and set useMoney on this object directly, and
     * j25_placeOrder sees the server's deduction through it, so this object holds the balance.
     */
    private Store.User user;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        user = backend.login();
    }

    /**
     * Ids come from the list size before the add, so with no addresses yet the first call gets a0
     * and the second a1. A flag of 1 marks the default. The returned map is the same object the
     * server holds, so later reads see the server's edits, as j28_editAddress relies on.
     */
    private Map<String, Object> address(String name, int flag) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("addressId", "a" + backend.server.mall.addresses.size());
        address.put("customerId", user.id);
        address.put("addressName", name);
        address.put("addressPhone", "13900001111");
        address.put("addressArea", "浙江省  杭州市  西湖区  ");
        address.put("addressInfo", name + "家");
        address.put("addressFlag", flag);
        backend.server.mall.addresses.add(address);
        return address;
    }

    /**
     * Ids also come from the list size, and the orders list already holds two seeded orders, so
     * the first call here gets o2. The status is numeric and is used as 1 to 5 in these tests.
     */
    private Map<String, Object> order(String productName, String price, int status) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "o" + backend.server.mall.orders.size());
        order.put("customerId", user.id);
        order.put("productName", productName);
        order.put("productImg", "");
        order.put("orderPrice", price);
        order.put("orderNum", "1");
        order.put("createTime", "2024-05-01 10:00:00");
        order.put("orderStatus", status);
        backend.server.mall.orders.add(order);
        return order;
    }

    /**
     * Set only by openMall. j22_allGoods uses it to see which activity the goods list started;
     * tests that never call openMall leave it null.
     */
    private MainActivity main;

    /**
     * Clicks the second bottom radio button and casts whatever tab fragment is current to the mall
     * fragment.
     */
    private MallFragment openMall() {
        main = openTab(R.id.radio_02);
        return (MallFragment) currentTab(main);
    }

    /** The page of the mall's pager at index, once the categories are in and it is made. */
    private static View page(MallFragment mall, int index) {
        // Four tabs means the categories have arrived: the fixed first tab plus the three
        // categories j23_goodsByCategory lists. The fragment's view must also exist before its
        // children can be looked up.
        waitUntil(() -> mall.mallTabLayout.getTabCount() == 4 && mall.fragments.get(index).getView() != null);
        return mall.fragments.get(index).getView();
    }

    private static GoodDetailsActivity details(String productId) {
        GoodDetailsActivity details = openWithExtras(GoodDetailsActivity.class, new Intent().putExtra("productId", productId));
        // An empty name means the details have not loaded yet, so this waits until the name text
        // fills.
        waitUntil(() -> !text(details, R.id.goodName).isEmpty());
        return details;
    }

    /** The order screen as "立即购买" on the good's details opens it. */
    private static SubmitOrderActivity submitOrder(String productId) {
        GoodDetailsActivity details = details(productId);
        details.findViewById(R.id.buyNow).performClick();
        SubmitOrderActivity submit = openStarted(details, SubmitOrderActivity.class);
        // The name field shows either the chosen recipient or the no-address prompt, and both are
        // non-empty, so this returns in either case. j25_orderRefusals depends on that.
        waitUntil(() -> !text(submit, R.id.name).isEmpty());
        return submit;
    }

    private static void submitWithPassword(SubmitOrderActivity submit, String password) {
        type(submit, R.id.editPassword, password);
        submit.findViewById(R.id.submit).performClick();
    }

    private static RecyclerView addressList(ShippingAddressActivity list, int rows) {
        // Waits until the recycler holds exactly that many rows, then returns it for row lookups.
        return waitForItems(list.findViewById(R.id.addressRecycler), rows);
    }

    /** Saves the form, which refuses at once with that toast. */
    private static void saveRefused(AddAddressActivity add, String refusal) {
        add.findViewById(R.id.saveAddress).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /** The form as a row's "编辑" opens it. */
    private static AddAddressActivity edit(ShippingAddressActivity list, int row) {
        // Each address row has its own edit button. The form it starts is built from the intent
        // the list fired.
        rows(list.findViewById(R.id.addressRecycler)).get(row).findViewById(R.id.modifyAddress).performClick();
        return openStarted(list, AddAddressActivity.class);
    }

    /** The list of the orders' tab, once it holds that many. */
    private static RecyclerView orderList(MyOrderActivity orders, int tab, int count) {
        // The tab is selected before waiting, so its page is shown and loads its orders.
        showPage(orders, tab);
        return waitForItems(pagerPage(orders, tab).findViewById(R.id.orderRecycler), count);
    }

    @Test
    public void j22_allGoods() {
        MallFragment mall = openMall();
        View all = page(mall, 0);
        // The first page of popular goods holds six rows. Each row shows the name and then the
        // price with its unit.
        RecyclerView popular = waitForItems(all.findViewById(R.id.goodRecycler), 6);
        assertEquals(Arrays.asList("羽毛球拍", "120 益豆"), texts(rows(popular).get(0)));
        ViewPager banner = (ViewPager) ((ViewGroup) all.findViewById(R.id.banner)).getChildAt(0);
        // The banner's ViewPager is the first child of the banner view. Two pages means the banner
        // images have been delivered.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // the hot goods come with the first load: the best sellers first
        RecyclerView hot = waitForItems(all.findViewById(R.id.explosionRecycler), 4);
        assertEquals(Arrays.asList("瑜伽垫", "80 益豆"), texts(rows(hot).get(0)));
        // a pull fetches them again
        backend.store.seed.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("productSale", 99);
        SmartRefreshLayout refresh = all.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        waitUntil(() -> texts(rows(hot).get(0)).get(0).equals("羽毛球拍"));
        // Clearing earlier toasts means the following check can only pass on the toast raised by
        // dragging past the last popular good.
        ShadowToast.reset();
        dragPastEnd(refresh, popular);
        expectToast(app.getString(R.string.no_more_data));
        // The extra drag loaded nothing, so the list still holds the same six rows.
        assertEquals(6, itemCount(popular));
        rows(popular).get(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The second row is the good with id p2, and that id travels to the details screen as the
        // productId extra.
        assertEquals("p2", next.getStringExtra("productId"));
    }

    @Test
    public void j22_bannerPlaysOnAfterAPause() {
        // Built through a controller rather than openTab so the test can pause and resume the
        // activity itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radio_02).performClick();
        settle();
        View all = page((MallFragment) currentTab(main.get()), 0);
        ViewPager banner = (ViewPager) ((ViewGroup) all.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // paused and resumed without being stopped, as under a dialog-like screen
        main.pause().resume();
        // Three seconds of main-looper time let the banner advance once, from page 0 to page 1. A
        // banner that stayed stopped after the pause would still show page 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void j23_goodsByCategory() {
        MallFragment mall = openMall();
        page(mall, 0).findViewById(R.id.explosionMore).performClick();
        // The hot goods' "more" link switches the pager to page 1, the first category.
        assertEquals(1, mall.mallViewPager.getCurrentItem());
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < mall.mallTabLayout.getTabCount(); i++) {
            tabs.add(mall.mallTabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("全部", "运动器材", "运动服饰", "健康食品"), tabs);
        mall.mallTabLayout.getTabAt(2).select();
        // Page 2 belongs to the second category. Its two goods come in the order shown, each with
        // its own price.
        RecyclerView goods = waitForItems(page(mall, 2).findViewById(R.id.goodRecycler), 2);
        assertEquals(Arrays.asList("速干运动T恤", "60 益豆"), texts(rows(goods).get(0)));
        assertEquals(Arrays.asList("跑步鞋", "300 益豆"), texts(rows(goods).get(1)));
    }

    @Test
    public void j23_replyWithoutRecordsShowsNoGoods() {
        MallFragment mall = openMall();
        RecyclerView popular = waitForItems(page(mall, 0).findViewById(R.id.goodRecycler), 6);
        RecyclerView category = waitForItems(page(mall, 1).findViewById(R.id.goodRecycler), 2);
        // a success whose data holds no records: no goods
        backend.server.route("/api/mall/selectProductList", request -> BackendServer.ok(Map.of()));
        pullToRefresh(page(mall, 0).findViewById(R.id.refreshLayout));
        pullToRefresh(page(mall, 1).findViewById(R.id.refreshLayout));
        waitForItems(popular, 0);
        waitForItems(category, 0);
    }

    @Test
    public void j23_backOnTheTab() {
        MallFragment mall = openMall();
        page(mall, 0);
        // one "全部" until the categories come again
        main.findViewById(R.id.radio_01).performClick();
        main.findViewById(R.id.radio_02).performClick();
        // This runs the tab switch right away, so the tab count is read on the rebuilt mall
        // fragment before any categories can reload.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, mall.mallTabLayout.getTabCount());
        waitUntil(() -> mall.mallTabLayout.getTabCount() == 4);
    }

    @Test
    public void j24_goodDetails() {
        GoodDetailsActivity details = details("p1");
        assertEquals("羽毛球拍", text(details, R.id.goodName));
        assertEquals("120 益豆", text(details, R.id.goodPrice));
        assertEquals("碳素球拍，重量轻，适合初学者。", text(details, R.id.htmlDetailText).trim());
    }

    @Test
    public void j25_placeOrder() {
        address("张三", 1);
        SubmitOrderActivity submit = submitOrder("p4");
        assertEquals("张三", text(submit, R.id.name));
        assertEquals("跑步鞋", text(submit, R.id.content));
        assertEquals("300 益豆", text(submit, R.id.goodPrice));
        // An empty password is refused on the spot, so the latest toast is read without waiting. A
        // wrong password goes to the server, and that refusal is awaited with expectToast.
        submit.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.please_edit_trade_password), ShadowToast.getTextOfLatestToast());
        submitWithPassword(submit, "000000");
        expectToast("交易密码错误");
        submitWithPassword(submit, "123456");
        expectToast("下单成功");
        assertTrue(submit.isFinishing());
        // The good costs 300, so the starting 1000 drops to 700.
        assertEquals(700, user.useMoney, 0);
        Map<String, Object> order = backend.server.mall.orders.get(0);
        assertEquals("跑步鞋", order.get("productName"));
        // A newly placed order is stored with status 2, and it carries the recipient of the chosen
        // address.
        assertEquals(2, order.get("orderStatus"));
        assertEquals("张三", order.get("addressName"));
    }

    @Test
    public void j25_orderRefusals() {
        SubmitOrderActivity submit = submitOrder("p4");
        // With no address at all the name field shows the prompt, and submitting even a correct
        // password repeats it as a toast.
        assertEquals("您还没有添加收货地址", text(submit, R.id.name));
        submitWithPassword(submit, "123456");
        assertEquals("您还没有添加收货地址", ShadowToast.getTextOfLatestToast());

        address("张三", 1);
        // A balance of 299 is one short of the good's price of 300, so the server refuses. The
        // screen stays open and nothing is deducted.
        user.useMoney = 299;
        SubmitOrderActivity poor = submitOrder("p4");
        submitWithPassword(poor, "123456");
        expectToast("益豆不足");
        assertFalse(poor.isFinishing());
        assertEquals(299, user.useMoney, 0);
        // none placed: the seeded two only
        assertEquals(2, backend.server.mall.orders.size());
    }

    @Test
    public void j26_addressList() {
        address("李四", 0);
        address("张三", 1);
        // Seeded in the order non-default, then default.
        ShippingAddressActivity list = Robolectric.setupActivity(ShippingAddressActivity.class);
        List<View> rows = rows(addressList(list, 2));
        // The default address comes first even though it was added second, and only its row
        // carries the extra default label.
        assertEquals(Arrays.asList("张三", "13900001111", "默认", "浙江省  杭州市  西湖区  张三家", "编辑", "删除"), texts(rows.get(0)));
        assertEquals(Arrays.asList("李四", "13900001111", "浙江省  杭州市  西湖区  李四家", "编辑", "删除"), texts(rows.get(1)));
    }

    @Test
    public void j27_addAddress() {
        ShippingAddressActivity list = Robolectric.setupActivity(ShippingAddressActivity.class);
        list.findViewById(R.id.createNewAddress).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Starts the form from the exact intent the list fired, so the result can be matched to it
        // later.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        saveRefused(add, "请填写收货人");
        type(add, R.id.recipientEdit, "王五");
        saveRefused(add, "请填写手机号码");
        type(add, R.id.phoneEdit, "13700002222");
        // The form checks its fields in order: recipient, phone, area, then details. Each save
        // here fails on the first field still empty.
        saveRefused(add, "选择省市区");
        add.findViewById(R.id.areaText).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirming without changing the picker keeps its first province, city and district. They
        // are joined with double spaces, as the seeded areas are.
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("北京市  北京市  东城区", text(add, R.id.areaText));
        saveRefused(add, "请填写详细地址");
        type(add, R.id.detailsAddressEdit, "长安街 1 号");
        // Switching this on makes the new address the default, so its row shows the default label.
        add.findViewById(R.id.switchBtn).performClick();
        add.findViewById(R.id.saveAddress).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing the OK result to the list is what makes it load the addresses again.
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, null);
        List<View> rows = rows(addressList(list, 1));
        assertEquals(Arrays.asList("王五", "13700002222", "默认", "北京市  北京市  东城区长安街 1 号", "编辑", "删除"), texts(rows.get(0)));
    }

    @Test
    public void j28_editAddress() {
        Map<String, Object> first = address("张三", 1);
        Map<String, Object> second = address("李四", 0);
        ShippingAddressActivity list = Robolectric.setupActivity(ShippingAddressActivity.class);
        addressList(list, 2);
        // the default one keeps its flag when only its details change
        AddAddressActivity edit = edit(list, 0);
        assertEquals("张三", text(edit, R.id.recipientEdit));
        // The form opens with the row's values, including the default switch for the default
        // address.
        assertTrue(((Switch) edit.findViewById(R.id.switchBtn)).isChecked());
        type(edit, R.id.detailsAddressEdit, "文三路 9 号");
        edit.findViewById(R.id.saveAddress).performClick();
        waitUntil(edit::isFinishing);
        // These reads see the server's edits because the maps passed to the server are the same
        // objects.
        assertEquals("文三路 9 号", first.get("addressInfo"));
        assertEquals(1, first.get("addressFlag"));
        // making the other one the default takes the flag from the first
        AddAddressActivity other = edit(list, 1);
        other.findViewById(R.id.switchBtn).performClick();
        other.findViewById(R.id.saveAddress).performClick();
        waitUntil(other::isFinishing);
        assertEquals(1, second.get("addressFlag"));
        assertEquals(0, first.get("addressFlag"));
        // The intent is built just to carry a result back to the list. That is enough for the list
        // to reload, and it now puts the new default first.
        shadowOf(list).receiveResult(new Intent(app, AddAddressActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> "李四".equals(texts(rows(list.findViewById(R.id.addressRecycler)).get(0)).get(0)));
    }

    @Test
    public void j29_deleteAddress() {
        address("张三", 1);
        address("李四", 0);
        ShippingAddressActivity list = Robolectric.setupActivity(ShippingAddressActivity.class);
        RecyclerView recycler = addressList(list, 2);
        // Row 1 is the non-default address, so the default one stays, both on screen and in the
        // server list.
        rows(recycler).get(1).findViewById(R.id.deleteAddress).performClick();
        waitForItems(recycler, 1);
        assertEquals("张三", texts(rows(recycler).get(0)).get(0));
        assertEquals(1, backend.server.mall.addresses.size());
    }

    @Test
    public void j30_pickAddress() {
        address("张三", 1);
        address("李四", 0);
        SubmitOrderActivity submit = submitOrder("p1");
        assertEquals("张三", text(submit, R.id.name));
        // Tapping the address block at the top starts the address list so an address can be
        // picked.
        submit.findViewById(R.id.constraintTop).performClick();
        Intent next = shadowOf(submit).getNextStartedActivity();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class, next).setup().get();
        rows(addressList(list, 2)).get(1).performClick();
        assertTrue(list.isFinishing());
        // The picked address is passed back to the submit screen with the list's own result code
        // and intent, just as the framework would deliver it.
        shadowOf(submit).receiveResult(next, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("李四", text(submit, R.id.name));
        assertEquals("浙江省  杭州市  西湖区  李四家", text(submit, R.id.address));
        submitWithPassword(submit, "123456");
        expectToast("下单成功");
        // The order placed on the server records the picked recipient, not the default one.
        assertEquals("李四", backend.server.mall.orders.get(0).get("addressName"));
    }

    @Test
    public void j31_myOrders() {
        // after the seeded two (unpaid, shipped), 32 orders, statuses 1 to 5 in turn
        for (int i = 0; i < 32; i++) {
            // Statuses follow i % 5 + 1. Status 2, for example, falls on i = 1, 6, 11, 16, 21, 26
            // and 31, which is seven orders, and the first of them is the good named with suffix
            // 1.
            order("商品" + i, "25", i % 5 + 1);
        }
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        assertTrue(texts(orders).containsAll(Arrays.asList("全部", "未支付", "待发货", "待收货", "已完成")));
        // The all tab holds the two seeded orders plus the 32 added, 34 in all. The first load
        // shows 30, and the top row is the seeded unpaid one with its pay button.
        RecyclerView all = orderList(orders, 0, 30);
        assertEquals(Arrays.asList("2026-12-14 09:30:00", "等待买家付款", "瑜伽垫", "x 1", "合计：", "80.0", "立即付款"), texts(rows(all).get(0)));
        dragPastEnd(all);
        // One drag past the end loads the remaining four. A second drag finds nothing more and
        // raises the no-more-data toast.
        waitForItems(all, 34);
        ShadowToast.reset();
        dragPastEnd(all);
        expectToast(app.getString(R.string.no_more_data));
        assertEquals(Arrays.asList("2024-05-01 10:00:00", "待发货", "商品1", "x 1", "合计：", "25.0", "取消订单"),
                texts(rows(orderList(orders, 2, 7)).get(0)));
        // Tab 4 holds six orders: i = 3 through 28 step 5 and i = 4 through 29 step 5 each give
        // six, and this tab's rows read as completed trades.
        assertEquals("交易成功", texts(rows(orderList(orders, 4, 6)).get(0)).get(1));
    }

    @Test
    public void j32_cancelOrder() {
        // The paid order is added after the two seeded ones, so it is the third row of the all
        // tab.
        order("蛋白粉", "200", 2);
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        // the seeded unpaid and shipped orders, each on its tab
        rows(orderList(orders, 1, 1)).get(0).findViewById(R.id.button).performClick();
        assertEquals("付款", ShadowToast.getTextOfLatestToast());
        View shipped = rows(orderList(orders, 3, 1)).get(0);
        assertEquals(Arrays.asList("2026-12-10 10:00:00", "待收货", "跑步鞋", "x 1", "合计：", "300.0", "查看物流"), texts(shipped));
        shipped.findViewById(R.id.button).performClick();
        assertEquals("查看物流", ShadowToast.getTextOfLatestToast());
        // Three rows: the seeded two, then the new paid order at index 2. Its button cancels the
        // order.
        RecyclerView all = orderList(orders, 0, 3);
        rows(all).get(2).findViewById(R.id.button).performClick();
        assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> texts(rows(all).get(2)).contains("订单已取消"));
        // Cancelling returns the 200 the order cost, so the balance goes from 1000 to 1200.
        assertEquals(1200, user.useMoney, 0);
    }

    @Test
    public void j32_shippedOrderIsNotCancelled() {
        Map<String, Object> order = order("蛋白粉", "200", 2);
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView paid = orderList(orders, 2, 1);
        // shipped while the list was open
        order.put("orderStatus", 3);
        rows(paid).get(0).findViewById(R.id.button).performClick();
        expectToast("该订单不能取消");
        // The refused cancel leaves the balance untouched at 1000.
        assertEquals(1000, user.useMoney, 0);
    }
}
