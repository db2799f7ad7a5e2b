/*
 * Covers the Home tab and the screens it leads to: an expired session, tab switching and back, the
 * update dialog and its download, the dashboard figures and banner, the daily sign-in, city and
 * location permission, news and articles, the daily question, task tickets and their exchange,
 * member level, and income records. Most tests log in through the backend rule first, then build
 * MainActivity or a screen directly. They wait on texts or list sizes that appear only after the
 * backend has answered. Each test sets up its case before the screen loads, by changing the
 * backend's store or rerouting one API path.
 */
package com.sysarel.yizhisport.main.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.dialog.HelpDialog;
import com.sysarel.yizhisport.dialog.UpdateDialog;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.main.club.ClubFragment;
import com.sysarel.yizhisport.main.mall.MallFragment;
import com.sysarel.yizhisport.main.mine.MineFragment;
import com.sysarel.yizhisport.main.trade.TradeCenterFragment;
import com.sysarel.yizhisport.news.NewsActivity;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.notice.NoticeDetailsActivity;
import com.sysarel.yizhisport.question.AnswerActivity;
import com.sysarel.yizhisport.task_ticket.TaskTicketActivity;
import com.sysarel.yizhisport.user.article.MyArticlesActivity;
import com.sysarel.yizhisport.user.income.IncomeActivity;
import com.sysarel.yizhisport.user.level.LevelActivity;
import com.sysarel.yizhisport.utils.Hawk;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.backend.BackendServer;
import stub.backend.Store;

import static android.os.Looper.getMainLooper;
import static com.sysarel.yizhisport.TestBackend.clickExpecting;
import static com.sysarel.yizhisport.TestBackend.currentTab;
import static com.sysarel.yizhisport.TestBackend.dragPastEnd;
import static com.sysarel.yizhisport.TestBackend.expectToast;
import static com.sysarel.yizhisport.TestBackend.itemCount;
import static com.sysarel.yizhisport.TestBackend.layOut;
import static com.sysarel.yizhisport.TestBackend.nextStartedScreen;
import static com.sysarel.yizhisport.TestBackend.openStarted;
import static com.sysarel.yizhisport.TestBackend.pageWithArgument;
import static com.sysarel.yizhisport.TestBackend.pressBack;
import static com.sysarel.yizhisport.TestBackend.pullToRefresh;
import static com.sysarel.yizhisport.TestBackend.rows;
import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.shownDialog;
import static com.sysarel.yizhisport.TestBackend.text;
import static com.sysarel.yizhisport.TestBackend.texts;
import static com.sysarel.yizhisport.TestBackend.waitForItems;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Main with the Home tab's level data shown. */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The level text starts with vip only once the level data has arrived, so later reads see
        // loaded figures.
        waitUntil(() -> text(main, R.id.level).startsWith("vip"));
        return main;
    }

    /** A ticket exchanged earlier, straight at the stand-in. */
    private void exchanged(String taskId) throws IOException {
        // The exchange is posted straight to the backend as user 1, without the ticket screen, so
        // the ticket is already running when Main loads.
        backend.postAs("1", "/api/customer/pushTask?taskId=" + taskId);
    }

    /** The list of the ticket screen's page of that type, once it holds that many tickets. */
    private static RecyclerView ticketPage(TaskTicketActivity screen, int type, int count) {
        // pageWithArgument finds the page whose TICKET_TYPE argument equals type. In these tests,
        // 2 is the offer page, 1 is the in-use page and 0 is the expired page.
        return waitForItems(pageWithArgument(screen, "TICKET_TYPE", type, R.id.ticketRecycler), count);
    }

    private static RecyclerView newsPage(NewsActivity screen, int type, int count) {
        // News pages are told apart the same way by their NEWS argument: 2 is the hot news tab and
        // 3 the industry tab.
        return waitForItems(pageWithArgument(screen, "NEWS", type, R.id.newsRecycler), count);
    }

    /** The screen started the details of that notice. */
    private static void assertOpenedNotice(Activity screen, String noticeName) {
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The notice travels as a serializable extra under NOTICE.
        assertEquals(noticeName, ((NoticeBean) details.getSerializableExtra("NOTICE")).noticeName);
    }

    private static void confirmExchange(RecyclerView offer, int row, String answer) {
        // Reset so that the expected answer can only come from this exchange.
        ShadowToast.reset();
        rows(offer).get(row).findViewById(R.id.pushTicket).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm).contains("是否确认要兑换此任务券?"));
        confirm.findViewById(R.id.tvSure).performClick();
        expectToast(answer);
    }

    @Test
    public void j07_expiredTokenGoesToLogin() {
        backend.login();
        MainActivity main = openMain();
        // With every token removed, the next request from any screen is refused. That sends the
        // user to login and finishes Main as well.
        backend.store.tokens.clear();
        AnswerActivity answer = Robolectric.setupActivity(AnswerActivity.class);
        waitUntil(answer::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStartedScreen(answer));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j08_fiveTabsAndBackToHome() {
        backend.login();
        MainActivity main = openMain();
        int[] radios = {R.id.radio_02, R.id.radio_03, R.id.radio_04, R.id.radio_05};
        Class<?>[] tabs = {MallFragment.class, TradeCenterFragment.class, ClubFragment.class, MineFragment.class};
        // Home is the tab already shown. Each of the other four is tapped, and the looper is idled
        // so the fragment switch runs before the check.
        for (int i = 0; i < radios.length; i++) {
            main.findViewById(radios[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(tabs[i].isInstance(currentTab(main)));
        }
        // Back from another tab returns to Home instead of leaving the app.
        pressBack(main);
        shadowOf(getMainLooper()).idle();
        assertTrue(currentTab(main) instanceof HomeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_01)).isChecked());
        assertFalse(main.isFinishing());
        // the stand-in's version is not newer than the app's: no update offered
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateDialog);
        }
    }

    @Test
    public void j09_newerVersionOffersUpdate() {
        // A version number of 2 is newer than the app's, so Main offers the update dialog.
        backend.store.versionNum = 2;
        backend.login();
        // Granted beforehand, so tapping update starts the download at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar progress = dialog.findViewById(R.id.progressBar);
        int size = backend.store.files.get("app.apk").length;
        dialog.findViewById(R.id.update).performClick();
        // The whole file is downloaded once both the bar's max and its progress equal the file's
        // size.
        waitUntil(() -> progress.getMax() == size && progress.getProgress() == size);
        settle();
        // the stand-in's file is not signed like the app, so it is not handed to the installer
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
        dialog.findViewById(R.id.cancel).performClick();
        // Cancelling the update dialog finishes Main.
        assertTrue(main.isFinishing());
    }

    /** Main offering a newer version, its update tapped. */
    private void tapUpdate() {
        backend.store.versionNum = 2;
        backend.login();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
    }

    @Test
    public void j09_missingUpdateFileIsTold() {
        // The update file is removed, so the download finds nothing.
        backend.store.files.remove("app.apk");
        tapUpdate();
        expectToast("下载失败");
    }

    @Test
    public void j09_unreachableUpdateHostIsTold() {
        // No server listens on port 1 of the local host, so the download cannot connect.
        backend.store.baseUrl = "http://127.0.0.1:1";
        tapUpdate();
        expectToast("下载失败");
    }

    @Test
    public void j09_updateAsksAgainForStorageOnceRefused() {
        backend.store.versionNum = 2;
        backend.login();
        // refused once: the system wants the reason shown
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        // Tapping update first shows the reason toast and asks for the write permission.
        assertEquals("需要写入权限来更新APP", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // granted this time: the download runs
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Feeding the grant into Main's permission callback is what starts the download.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ProgressBar progress = dialog.findViewById(R.id.progressBar);
        waitUntil(() -> progress.getProgress() == backend.store.files.get("app.apk").length);
    }

    @Test
    public void j10_dashboard() throws IOException {
        backend.login();
        // One exchanged ticket, t1. The seeded 1000 益豆 less its cost gives 990.0, and it also
        // yields a contribution of 10.0 and an activity of 1.0.
        exchanged("t1");
        MainActivity main = openMain();
        // Runs two seconds of main-looper time so that delayed updates land before the reads.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("vip0", text(main, R.id.level));
        assertEquals("990.0", text(main, R.id.totalDotCount));
        assertEquals("10.0", text(main, R.id.contribution));
        assertEquals("1.0", text(main, R.id.activityValue));
        assertEquals("今日奖励：0", text(main, R.id.todayReward));
        assertEquals("3000", text(main, R.id.stepCountText));
        waitUntil(() -> text(main, R.id.tvNotice).equals("冬季健步走活动开始啦，每天打卡领取奖励！"));
        // The banner widget holds its ViewPager as its first child, with one page per seeded
        // banner.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
    }

    @Test
    public void j10_bannerPlaysOnAfterAPause() {
        backend.login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager banner = (ViewPager) ((ViewGroup) main.get().findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // paused and resumed without being stopped, as under a dialog-like screen
        main.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds after the resume the pager is on page 1, so auto-play started again after
        // the pause.
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void j11_signInDialogGoesWithTheScreen() {
        backend.login();
        // the sign-in is slow to answer: the loading dialog is still up when the screen closes
        backend.server.route("/api/customer/customerSign", request -> {
            TestBackend.pause(3000);
            return BackendServer.fail(1, "稍后再试");
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping the step count is the sign-in. It shows a loading dialog while the slow request
        // runs.
        main.get().findViewById(R.id.stepCount).performClick();
        Dialog loading = shownDialog();
        main.pause().stop().destroy();
        // Destroying the screen must close the dialog along with it.
        assertFalse(loading.isShowing());
    }

    @Test
    public void j11_signInOnceADay() throws IOException {
        backend.login();
        exchanged("t1");
        exchanged("t2");
        MainActivity main = openMain();
        main.findViewById(R.id.stepCount).performClick();
        // one active point, and each ticket's day: 12 and 125 益豆 over 30 days, kept to cents
        waitUntil(() -> text(main, R.id.activityValue).equals("12.0"));
        // 1000 less t1's 10 and t2's 100 is 890; today's reward of 12/30 + 125/30 = 0.40 + 4.17 =
        // 4.57 brings it to 894.57. Activity goes from 1.0 to 12.0 with t2 and the one sign-in
        // point.
        assertEquals("894.57", text(main, R.id.totalDotCount));
        assertEquals("今日奖励：4.57", text(main, R.id.todayReward));
        // A second tap on the same day is refused and changes nothing.
        clickExpecting(main, R.id.stepCount, "今日已签到，请明天再来");
        assertEquals("12.0", text(main, R.id.activityValue));
    }

    @Test
    public void j12_cityAndLocationPermission() {
        Hawk.putLocation("杭州市");
        backend.login();
        MainActivity main = openMain();
        // A city stored beforehand shows right away, before any location fix.
        assertEquals("杭州市", text(main, R.id.locationText));
        LocationManager locations = app.getSystemService(LocationManager.class);
        // No GPS request yet: locating waits for the permission.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // asked by the Home tab itself, so the answer comes back to it and starts one fix
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // AMap asks the system for a fix (none comes here)
        waitUntil(() -> !shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void j13_homeEntries() {
        backend.login();
        MainActivity main = openMain();
        int[] entries = {R.id.taskTicket, R.id.news, R.id.wisdomAcademy, R.id.answer, R.id.level};
        Class<?>[] screens = {TaskTicketActivity.class, NewsActivity.class, MyArticlesActivity.class, AnswerActivity.class, LevelActivity.class};
        // Each entry must start its own screen; each click is checked before the next one.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStartedScreen(main));
        }
        int[] incomes = {R.id.totalDotCount, R.id.contribution, R.id.activityValue};
        // Each figure opens the same income screen, told apart by the INCOME_TYPE extra. Reading
        // with a default of -1 makes a missing extra fail.
        int[] types = {IncomeActivity.YIDOU, IncomeActivity.CONTRIBUTION, IncomeActivity.ACTIVE};
        for (int i = 0; i < incomes.length; i++) {
            main.findViewById(incomes[i]).performClick();
            Intent income = shadowOf(main).getNextStartedActivity();
            assertEquals(IncomeActivity.class.getName(), income.getComponent().getClassName());
            assertEquals(types[i], income.getIntExtra("INCOME_TYPE", -1));
        }
        main.findViewById(R.id.livingPayment).performClick();
        // The living payment entry only shows a toast and opens nothing.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j14_newsTabsRefreshAndTap() {
        NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        assertEquals("热点新闻", tabs.getTabAt(0).getText().toString());
        assertEquals("行业资讯", tabs.getTabAt(1).getText().toString());
        // The hot news tab starts with its two seeded notices.
        RecyclerView hot = newsPage(news, 2, 2);
        assertTrue(texts(layOut(hot)).contains("城市马拉松报名火热进行中"));
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(layOut(newsPage(news, 3, 1))).contains("全民健身器材市场持续增长"));

        // news published meanwhile shows after a pull
        JsonObject fresh = backend.store.seed.getAsJsonArray("notices").get(2).getAsJsonObject().deepCopy();
        fresh.addProperty("noticeName", "新赛季开跑");
        backend.store.seed.getAsJsonArray("notices").add(fresh);
        tabs.getTabAt(0).select();
        // Back on the first tab, a pull makes the list ask again, and it grows from 2 rows to 3.
        pullToRefresh((SwipeRefreshLayout) hot.getParent());
        waitForItems(hot, 3);

        rows(hot).get(0).performClick();
        // Row 0 is still the marathon notice; tapping it opens that notice's details.
        assertOpenedNotice(news, "城市马拉松报名火热进行中");
    }

    @Test
    public void j15_noticeDetails() {
        NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
        rows(newsPage(news, 2, 2)).get(0).performClick();
        NoticeDetailsActivity details = openStarted(news, NoticeDetailsActivity.class);
        assertEquals("城市马拉松报名火热进行中", text(details, R.id.noticeNameText));
        // Trimmed, because the content is rendered from HTML and may carry surrounding whitespace.
        assertEquals("今年的城市马拉松报名人数创新高。", text(details, R.id.noticeContentText).trim());
        assertEquals("2026-12-14 10:00:00", text(details, R.id.createTimeText));
    }

    @Test
    public void j16_articlesPagedAndTapped() {
        MyArticlesActivity articles = Robolectric.setupActivity(MyArticlesActivity.class);
        RecyclerView list = waitForItems(articles.findViewById(R.id.articleRecycler), 2);
        assertTrue(texts(layOut(list)).contains("每天一万步的好处"));
        // The two seeded articles are the whole list, so loading more only says there is no more
        // and the count stays at 2.
        dragPastEnd(list);
        expectToast(app.getString(R.string.no_more_data));
        assertEquals(2, itemCount(list));
        rows(list).get(1).performClick();
        assertOpenedNotice(articles, "跑步前后的拉伸");
    }

    @Test
    public void j16_failedPageEndsTheSpinner() {
        MyArticlesActivity articles = Robolectric.setupActivity(MyArticlesActivity.class);
        RecyclerView list = waitForItems(articles.findViewById(R.id.articleRecycler), 2);
        // Only the next page fails; the first page has already loaded.
        backend.server.route("/api/common/selectNotice", request -> BackendServer.fail(1, "系统繁忙"));
        dragPastEnd(list);
        expectToast("系统繁忙");
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    @Test
    public void j17_dailyQuestion() {
        backend.login();
        AnswerActivity answer = Robolectric.setupActivity(AnswerActivity.class);
        waitUntil(() -> text(answer, R.id.question).equals("成年人每天建议步行多少步？"));
        assertEquals("C 6000步以上", text(answer, R.id.answerC));
        // A right answer toasts and moves on to the next question.
        answer.findViewById(R.id.answerC).performClick();
        waitUntil(() -> text(answer, R.id.question).equals("跑步前应该做什么？"));
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast());
        // wrong: on to the next one without a word
        ShadowToast.reset();
        answer.findViewById(R.id.answerD).performClick();
        waitUntil(() -> text(answer, R.id.question).equals("运动后最好补充什么？"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // After the third question the day's questions are done: the tap is refused and the
        // question stays.
        clickExpecting(answer, R.id.answerB, "今日题目已全部答完，请明天再来");
        assertEquals("运动后最好补充什么？", text(answer, R.id.question));
    }

    @Test
    public void j18_ticketTabs() throws IOException {
        backend.login();
        exchanged("t1");
        exchanged("t2");
        // the first one has run its course
        backend.server.home.tickets.get(1).addProperty("endTime", "2026-01-01 00:00:00");
        TaskTicketActivity tickets = Robolectric.setupActivity(TaskTicketActivity.class);
        TabLayout tabs = tickets.findViewById(R.id.tabLayout);
        assertEquals("任务券", tabs.getTabAt(0).getText().toString());
        assertEquals("使用中", tabs.getTabAt(1).getText().toString());
        assertEquals("已过期", tabs.getTabAt(2).getText().toString());
        // The offer page lists four tickets, among them the gift for real-name verification.
        List<String> shown = texts(layOut(ticketPage(tickets, 2, 4)));
        assertTrue(shown.contains("初级任务券"));
        assertTrue(shown.contains("（最高兑换上限5个）"));
        assertTrue(shown.contains("（实名认证赠送）"));

        RecyclerView using = ticketPage(tickets, 1, 1);
        assertTrue(texts(layOut(using)).contains("中级任务券"));
        // One in-use ticket fills no full page, so loading more says there is no more.
        dragPastEnd(using);
        expectToast("没有更多数据了");

        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(layOut(ticketPage(tickets, 0, 1))).contains("12"));
    }

    @Test
    public void j18_recycledRowKeepsPushButton() {
        backend.login();
        RecyclerView offer = ticketPage(Robolectric.setupActivity(TaskTicketActivity.class), 2, 4);
        // the gift ticket's row shows a normal ticket next
        RecyclerView.ViewHolder row = offer.getChildViewHolder(rows(offer).get(3));
        // Binding row 3's holder to position 0 reuses the gift row for a normal ticket. The push
        // button that the gift row hides must show again.
        offer.getAdapter().onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.pushTicket).getVisibility());
    }

    @Test
    public void j18_noTicketsOnOffer() {
        backend.login();
        AtomicBoolean asked = new AtomicBoolean();
        backend.server.route("/api/customer/selectTask", request -> {
            asked.set(true);
            // A success with null data must read as no tickets, without any error toast.
            return BackendServer.ok(null);
        });
        Robolectric.setupActivity(TaskTicketActivity.class);
        waitUntil(asked::get);
        // Lets any toast appear before asserting that there is none.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j18_failedPageAskedAgain() throws IOException {
        backend.login();
        exchanged("t1");
        RecyclerView using = ticketPage(Robolectric.setupActivity(TaskTicketActivity.class), 1, 1);
        // Only later pages fail; the first page has already loaded.
        backend.server.route("/api/customer/selectCustomerTask", request -> BackendServer.fail(1, "系统繁忙"));
        dragPastEnd(using);
        expectToast("系统繁忙");
        ShadowToast.reset();
        dragPastEnd(using);
        // After a failure, a second drag asks again instead of stopping the paging for good.
        expectToast("系统繁忙");
    }

    @Test
    public void j19_exchangeTicket() {
        backend.login();
        TaskTicketActivity tickets = Robolectric.setupActivity(TaskTicketActivity.class);
        // Row 0 is the basic ticket. The in-use page loaded before the exchange, so it needs a
        // pull to show the new ticket, which has produced 0 so far.
        confirmExchange(ticketPage(tickets, 2, 4), 0, "兑换成功");
        RecyclerView using = pageWithArgument(tickets, "TICKET_TYPE", 1, R.id.ticketRecycler);
        pullToRefresh((SwipeRefreshLayout) using.getParent());
        List<String> shown = texts(layOut(waitForItems(using, 1)));
        assertTrue(shown.contains("初级任务券"));
        assertTrue(shown.contains("已产益豆 0"));
    }

    @Test
    public void j19_exchangeRefusals() {
        backend.login();
        RecyclerView offer = ticketPage(Robolectric.setupActivity(TaskTicketActivity.class), 2, 4);
        // the seeded 1000 益豆 buy one top ticket, its limit is one, then nothing is left
        confirmExchange(offer, 2, "兑换成功");
        confirmExchange(offer, 2, "已达到该任务券的最高兑换上限");
        confirmExchange(offer, 1, "益豆不足");
        // Row 3, the gift ticket, shows no exchange button.
        assertEquals(View.INVISIBLE, rows(offer).get(3).findViewById(R.id.pushTicket).getVisibility());
    }

    @Test
    public void j20_memberLevel() {
        Store.User user = backend.login();
        // verified, and a contribution past 200
        user.flagAuth = 1;
        user.useDedicate = 250;
        MainActivity main = openMain();
        // The level shows as vip3 for these values.
        assertEquals("vip3", text(main, R.id.level));
        main.findViewById(R.id.level).performClick();
        LevelActivity level = openStarted(main, LevelActivity.class);
        assertEquals(R.mipmap.vip3, shadowOf(((ImageView) level.findViewById(R.id.imageLevel)).getDrawable()).getCreatedFromResId());
        // 2000 is needed for the next level, so 2000 less 250 leaves 1750 to go.
        assertEquals("距离下次升级还差：1750贡献", text(level, R.id.text));
        RecyclerView table = level.findViewById(R.id.levelRecycler);
        // The level table lists six levels.
        assertEquals(6, itemCount(table));
        assertTrue(texts(layOut(table)).contains("贡献值≥100点"));
    }

    @Test
    public void j21_incomeRecords() throws IOException {
        backend.login();
        exchanged("t1");
        MainActivity main = openMain();
        int[] entries = {R.id.totalDotCount, R.id.contribution, R.id.activityValue};
        // The same totals as the dashboard after one exchange; each type also lists that exchange
        // as a record.
        String[] totals = {"990.0", "10.0", "1.0"};
        int[] titles = {R.string.total_yidou_value, R.string.contribution_value, R.string.active_value};
        String[] helps = {"益豆说明", "贡献值说明", "活跃度说明"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            IncomeActivity income = openStarted(main, IncomeActivity.class);
            assertEquals(totals[i], text(income, R.id.incomeValue));
            assertEquals(app.getString(titles[i]), text(income, R.id.titleText));
            RecyclerView records = waitForItems(income.findViewById(R.id.incomeRecycler), 1);
            assertTrue(texts(layOut(records)).contains("兑换任务券：初级任务券"));
            income.findViewById(R.id.helpCenter).performClick();
            String help = helps[i];
            // The help dialog's text depends on the income type being shown.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HelpDialog
                    && texts(ShadowDialog.getLatestDialog()).contains(help));
        }
    }
}
