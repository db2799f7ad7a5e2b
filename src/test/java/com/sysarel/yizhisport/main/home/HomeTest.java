package com.sysarel.yizhisport.main.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.texts;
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void expectToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Main with the Home tab's level data shown. */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> text(main, R.id.level).startsWith("vip"));
        return main;
    }

    /** A ticket exchanged earlier, straight at the stand-in. */
    private void exchanged(String taskId) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL(backend.store.baseUrl
                + "/api/customer/pushTask?token=" + Hawk.getToken() + "&taskId=" + taskId).openConnection();
        request.setRequestMethod("POST");
        assertEquals(200, request.getResponseCode());
    }

    /** The list of the pager page whose fragment has that argument. */
    private static RecyclerView page(FragmentActivity activity, String argument, int value, int listId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt(argument, -1) == value) {
                return fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page " + value);
    }

    /** The list's rows as a screen would lay them out. */
    private static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * A pull on the list let go past the threshold: what the layout does when its spinner
     * animation ends (the animation runs here, its end callback does not).
     */
    private static void pull(RecyclerView list) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /** A finger dragging on past the list's end. */
    private static void dragPastEnd(RecyclerView list) {
        ((SmartRefreshLayout) list.getParent()).onNestedScroll(list, 0, 0, 0, 100);
    }

    private static void confirmExchange(RecyclerView offer, int row, String answer) {
        ShadowToast.reset();
        rows(offer).getChildAt(row).findViewById(R.id.pushTicket).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认要兑换此任务券?"));
        confirm.findViewById(R.id.tvSure).performClick();
        expectToast(answer);
    }

    @Test
    public void j07_expiredTokenGoesToLogin() {
        backend.login();
        MainActivity main = openMain();
        backend.store.tokens.clear();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        waitUntil(answer::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(answer));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j08_fiveTabsAndBackToHome() {
        backend.login();
        MainActivity main = openMain();
        int[] radios = {R.id.radio_02, R.id.radio_03, R.id.radio_04, R.id.radio_05};
        Class<?>[] tabs = {MallFragment.class, TradeCenterFragment.class, ClubFragment.class, MineFragment.class};
        for (int i = 0; i < radios.length; i++) {
            main.findViewById(radios[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(tabs[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragmentParent)));
        }
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentParent) instanceof HomeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_01)).isChecked());
        assertFalse(main.isFinishing());
        // the stand-in's version is not newer than the app's: no update offered
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateDialog);
        }
    }

    @Test
    public void j09_newerVersionOffersUpdate() {
        backend.store.versionNum = 2;
        backend.login();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar progress = dialog.findViewById(R.id.progressBar);
        int size = backend.store.files.get("app.apk").length;
        dialog.findViewById(R.id.update).performClick();
        waitUntil(() -> progress.getMax() == size && progress.getProgress() == size);
        settle();
        // the stand-in's file is not signed like the app, so it is not handed to the installer
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void j10_dashboard() throws IOException {
        backend.login();
        exchanged("t1");
        MainActivity main = openMain();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("vip0", text(main, R.id.level));
        assertEquals("990.0", text(main, R.id.totalDotCount));
        assertEquals("10.0", text(main, R.id.contribution));
        assertEquals("1.0", text(main, R.id.activityValue));
        assertEquals("今日奖励：0", text(main, R.id.todayReward));
        assertEquals("3000", text(main, R.id.stepCountText));
        waitUntil(() -> text(main, R.id.tvNotice).equals("冬季健步走活动开始啦，每天打卡领取奖励！"));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
    }

    @Test
    public void j11_signInOnceADay() throws IOException {
        backend.login();
        exchanged("t1");
        MainActivity main = openMain();
        main.findViewById(R.id.stepCount).performClick();
        // one active point, and the ticket's day: 12 益豆 over 30 days
        waitUntil(() -> text(main, R.id.activityValue).equals("2.0"));
        assertEquals("990.4", text(main, R.id.totalDotCount));
        assertEquals("今日奖励：0.4", text(main, R.id.todayReward));
        main.findViewById(R.id.stepCount).performClick();
        expectToast("今日已签到，请明天再来");
        assertEquals("2.0", text(main, R.id.activityValue));
    }

    @Test
    public void j12_cityAndLocationPermission() {
        Hawk.putLocation("杭州市");
        backend.login();
        MainActivity main = openMain();
        assertEquals("杭州市", text(main, R.id.locationText));
        LocationManager locations = app.getSystemService(LocationManager.class);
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
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
        int[] incomes = {R.id.totalDotCount, R.id.contribution, R.id.activityValue};
        int[] types = {IncomeActivity.YIDOU, IncomeActivity.CONTRIBUTION, IncomeActivity.ACTIVE};
        for (int i = 0; i < incomes.length; i++) {
            main.findViewById(incomes[i]).performClick();
            Intent income = shadowOf(main).getNextStartedActivity();
            assertEquals(IncomeActivity.class.getName(), income.getComponent().getClassName());
            assertEquals(types[i], income.getIntExtra("INCOME_TYPE", -1));
        }
        main.findViewById(R.id.livingPayment).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j14_newsTabsRefreshAndTap() throws ReflectiveOperationException {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        assertEquals("热点新闻", tabs.getTabAt(0).getText().toString());
        assertEquals("行业资讯", tabs.getTabAt(1).getText().toString());
        RecyclerView hot = page(news, "NEWS", 2, R.id.newsRecycler);
        waitUntil(() -> hot.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows(hot)).contains("城市马拉松报名火热进行中"));
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView trade = page(news, "NEWS", 3, R.id.newsRecycler);
        waitUntil(() -> trade.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(trade)).contains("全民健身器材市场持续增长"));

        // news published meanwhile shows after a pull
        JsonObject fresh = backend.store.seed.getAsJsonArray("notices").get(2).getAsJsonObject().deepCopy();
        fresh.addProperty("noticeName", "新赛季开跑");
        backend.store.seed.getAsJsonArray("notices").add(fresh);
        tabs.getTabAt(0).select();
        pull(hot);
        waitUntil(() -> hot.getAdapter().getItemCount() == 3);

        rows(hot).getChildAt(0).performClick();
        Intent details = shadowOf(news).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("城市马拉松报名火热进行中", ((NoticeBean) details.getSerializableExtra("NOTICE")).noticeName);
    }

    @Test
    public void j15_noticeDetails() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView hot = page(news, "NEWS", 2, R.id.newsRecycler);
        waitUntil(() -> hot.getAdapter().getItemCount() == 2);
        rows(hot).getChildAt(0).performClick();
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        assertEquals("城市马拉松报名火热进行中", text(details, R.id.noticeNameText));
        assertEquals("今年的城市马拉松报名人数创新高。", text(details, R.id.noticeContentText).trim());
        assertEquals("2026-12-14 10:00:00", text(details, R.id.createTimeText));
    }

    @Test
    public void j16_articlesPagedAndTapped() {
        MyArticlesActivity articles = Robolectric.buildActivity(MyArticlesActivity.class).setup().get();
        RecyclerView list = articles.findViewById(R.id.articleRecycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows(list)).contains("每天一万步的好处"));
        dragPastEnd(list);
        expectToast(app.getString(R.string.no_more_data));
        assertEquals(2, list.getAdapter().getItemCount());
        rows(list).getChildAt(1).performClick();
        Intent details = shadowOf(articles).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("跑步前后的拉伸", ((NoticeBean) details.getSerializableExtra("NOTICE")).noticeName);
    }

    @Test
    public void j17_dailyQuestion() {
        backend.login();
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        waitUntil(() -> text(answer, R.id.question).equals("成年人每天建议步行多少步？"));
        assertEquals("C 6000步以上", text(answer, R.id.answerC));
        answer.findViewById(R.id.answerC).performClick();
        waitUntil(() -> text(answer, R.id.question).equals("跑步前应该做什么？"));
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast());
        // wrong: on to the next one without a word
        ShadowToast.reset();
        answer.findViewById(R.id.answerD).performClick();
        waitUntil(() -> text(answer, R.id.question).equals("运动后最好补充什么？"));
        assertNull(ShadowToast.getTextOfLatestToast());
        answer.findViewById(R.id.answerB).performClick();
        expectToast("今日题目已全部答完，请明天再来");
        assertEquals("运动后最好补充什么？", text(answer, R.id.question));
    }

    @Test
    public void j18_ticketTabs() throws IOException {
        backend.login();
        exchanged("t1");
        exchanged("t2");
        // the first one has run its course
        backend.server.home.tickets.get(1).addProperty("endTime", "2026-01-01 00:00:00");
        TaskTicketActivity tickets = Robolectric.buildActivity(TaskTicketActivity.class).setup().get();
        TabLayout tabs = tickets.findViewById(R.id.tabLayout);
        assertEquals("任务券", tabs.getTabAt(0).getText().toString());
        assertEquals("使用中", tabs.getTabAt(1).getText().toString());
        assertEquals("已过期", tabs.getTabAt(2).getText().toString());
        RecyclerView offer = page(tickets, "TICKET_TYPE", 2, R.id.ticketRecycler);
        waitUntil(() -> offer.getAdapter().getItemCount() == 4);
        List<String> shown = texts(rows(offer));
        assertTrue(shown.contains("初级任务券"));
        assertTrue(shown.contains("（最高兑换上限5个）"));
        assertTrue(shown.contains("（实名认证赠送）"));

        RecyclerView using = page(tickets, "TICKET_TYPE", 1, R.id.ticketRecycler);
        waitUntil(() -> using.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(using)).contains("中级任务券"));
        dragPastEnd(using);
        expectToast("没有更多数据了");

        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView expired = page(tickets, "TICKET_TYPE", 0, R.id.ticketRecycler);
        waitUntil(() -> expired.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(expired)).contains("12"));
    }

    @Test
    public void j19_exchangeTicket() throws ReflectiveOperationException {
        backend.login();
        TaskTicketActivity tickets = Robolectric.buildActivity(TaskTicketActivity.class).setup().get();
        RecyclerView offer = page(tickets, "TICKET_TYPE", 2, R.id.ticketRecycler);
        waitUntil(() -> offer.getAdapter().getItemCount() == 4);
        confirmExchange(offer, 0, "兑换成功");
        RecyclerView using = page(tickets, "TICKET_TYPE", 1, R.id.ticketRecycler);
        pull(using);
        waitUntil(() -> using.getAdapter().getItemCount() == 1);
        List<String> shown = texts(rows(using));
        assertTrue(shown.contains("初级任务券"));
        assertTrue(shown.contains("已产益豆 0"));
    }

    @Test
    public void j19_exchangeRefusals() {
        backend.login();
        TaskTicketActivity tickets = Robolectric.buildActivity(TaskTicketActivity.class).setup().get();
        RecyclerView offer = page(tickets, "TICKET_TYPE", 2, R.id.ticketRecycler);
        waitUntil(() -> offer.getAdapter().getItemCount() == 4);
        // the seeded 1000 益豆 buy one top ticket, its limit is one, then nothing is left
        confirmExchange(offer, 2, "兑换成功");
        confirmExchange(offer, 2, "已达到该任务券的最高兑换上限");
        confirmExchange(offer, 1, "益豆不足");
        assertEquals(View.INVISIBLE, rows(offer).getChildAt(3).findViewById(R.id.pushTicket).getVisibility());
    }

    @Test
    public void j20_memberLevel() {
        backend.login().useDedicate = 250;
        MainActivity main = openMain();
        assertEquals("vip2", text(main, R.id.level));
        main.findViewById(R.id.level).performClick();
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(R.mipmap.vip2, shadowOf(((ImageView) level.findViewById(R.id.imageLevel)).getDrawable()).getCreatedFromResId());
        assertEquals("距离下次升级还差：50贡献", text(level, R.id.text));
        RecyclerView table = level.findViewById(R.id.levelRecycler);
        assertEquals(6, table.getAdapter().getItemCount());
        assertTrue(texts(rows(table)).contains("贡献值≥100点"));
    }

    @Test
    public void j21_incomeRecords() throws IOException {
        backend.login();
        exchanged("t1");
        MainActivity main = openMain();
        int[] entries = {R.id.totalDotCount, R.id.contribution, R.id.activityValue};
        String[] totals = {"990.0", "10.0", "1.0"};
        int[] titles = {R.string.total_yidou_value, R.string.contribution_value, R.string.active_value};
        String[] helps = {"益豆说明", "贡献值说明", "活跃度说明"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(totals[i], text(income, R.id.incomeValue));
            assertEquals(app.getString(titles[i]), text(income, R.id.titleText));
            RecyclerView records = income.findViewById(R.id.incomeRecycler);
            waitUntil(() -> records.getAdapter().getItemCount() == 1);
            assertTrue(texts(rows(records)).contains("兑换任务券：初级任务券"));
            income.findViewById(R.id.helpCenter).performClick();
            String help = helps[i];
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HelpDialog
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(help));
        }
    }
}
