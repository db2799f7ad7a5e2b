/*
 * Robolectric tests that drive the "mine" tab and the account screens reached from it against the
 * backend held by the TestBackend rule. Before each test, logIn logs a user in and keeps that
 * user's store record in `me`. Tests write fields of `me` to set what the server will report, then
 * read them back after UI steps to see what the server stored. Screens are opened with Robolectric
 * or TestBackend helpers and driven by clicks, typed text, and camera, album or WeChat answers.
 * Results are checked through view texts, toasts, dialogs and the next started activity, and some
 * tests reroute a server path to a failing handler to test error handling.
 */
package com.sysarel.yizhisport.main.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.http.FileUpload;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.MainActivity;
import com.sysarel.yizhisport.task_ticket.TaskTicketActivity;
import com.sysarel.yizhisport.user.address.AddAddressActivity;
import com.sysarel.yizhisport.user.address.ShippingAddressActivity;
import com.sysarel.yizhisport.user.article.MyArticlesActivity;
import com.sysarel.yizhisport.user.feedback.FeedbackActivity;
import com.sysarel.yizhisport.user.identity.IdentityActivity;
import com.sysarel.yizhisport.user.income.IncomeActivity;
import com.sysarel.yizhisport.user.info.RealNameActivity;
import com.sysarel.yizhisport.user.info.UserInfoActivity;
import com.sysarel.yizhisport.user.level.LevelActivity;
import com.sysarel.yizhisport.user.new_trade.TradeOrderActivity;
import com.sysarel.yizhisport.user.order.MyOrderActivity;
import com.sysarel.yizhisport.user.pay_verified.PayVerifiedActivity;
import com.sysarel.yizhisport.user.recruitment.RecruitmentActivity;
import com.sysarel.yizhisport.user.setting.SettingActivity;
import com.sysarel.yizhisport.user.setting.login.LoginSettingActivity;
import com.sysarel.yizhisport.user.setting.payment.PaymentActivity;
import com.sysarel.yizhisport.user.setting.trans.PaySettingActivity;
import com.sysarel.yizhisport.user.team.TeamActivity;
import com.sysarel.yizhisport.user.trade.MyTradeActivity;
import com.sysarel.yizhisport.user.verified.FaceVerifiedDialog;
import com.sysarel.yizhisport.user.verified.VerifiedActivity;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.wxapi.WXEntryActivity;
import com.sysarel.yizhisport.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

import static com.sysarel.yizhisport.TestBackend.clickExpecting;
import static com.sysarel.yizhisport.TestBackend.fromWeChat;
import static com.sysarel.yizhisport.TestBackend.clickText;
import static com.sysarel.yizhisport.TestBackend.clipboardText;
import static com.sysarel.yizhisport.TestBackend.crop;
import static com.sysarel.yizhisport.TestBackend.dragPastEnd;
import static com.sysarel.yizhisport.TestBackend.expectToast;
import static com.sysarel.yizhisport.TestBackend.grantAppPermissions;
import static com.sysarel.yizhisport.TestBackend.imageFile;
import static com.sysarel.yizhisport.TestBackend.layOut;
import static com.sysarel.yizhisport.TestBackend.nextStartedScreen;
import static com.sysarel.yizhisport.TestBackend.openStarted;
import static com.sysarel.yizhisport.TestBackend.openTab;
import static com.sysarel.yizhisport.TestBackend.openWithExtras;
import static com.sysarel.yizhisport.TestBackend.pageWithArgument;
import static com.sysarel.yizhisport.TestBackend.pagerPage;
import static com.sysarel.yizhisport.TestBackend.pause;
import static com.sysarel.yizhisport.TestBackend.pickFromAlbum;
import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.shootWithCamera;
import static com.sysarel.yizhisport.TestBackend.showPage;
import static com.sysarel.yizhisport.TestBackend.shownDialog;
import static com.sysarel.yizhisport.TestBackend.text;
import static com.sysarel.yizhisport.TestBackend.texts;
import static com.sysarel.yizhisport.TestBackend.type;
import static com.sysarel.yizhisport.TestBackend.weChatLogin;
import static com.sysarel.yizhisport.TestBackend.waitForItems;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * An 18-character ID number accepted as valid; verificationRules shows a 10-character one
     * refused.
     */
    private static final String CARD = "11010519491231002X";

    /**
     * JUnit builds a new rule for each test, so its server routes and store never carry over
     * between tests, and a route changed in one test needs no undoing.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;
    /**
     * The logged-in user's live record in the store: seeding its fields before opening a screen
     * changes what the server returns (j54), and the server's writes show up in it (j53).
     */
    private Store.User me;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen starts, so camera, album and storage steps in
        // the tests do not wait on a prompt.
        grantAppPermissions();
        me = backend.login();
    }

    /** A settings form opened with the phone, its image captcha answered so the SMS code is sent. */
    private <T extends Activity> T formWithCodeSent(Class<T> screen) {
        T form = openWithExtras(screen, new Intent().putExtra("PHONE", me.phone));
        // Answering the captcha makes the server record an SMS code under the phone; the tests
        // read it from smsCodes keyed by phone plus a suffix, "/3" for the login password form and
        // "/4" for the pay password form.
        backend.answerCaptcha(form, R.id.sendMessageCode);
        return form;
    }

    private static MainActivity openMineTab(String name) {
        // radio_05 is the button that switches MainActivity to the mine tab.
        MainActivity main = openTab(R.id.radio_05);
        // The profile loads asynchronously, so this waits for the expected name before returning;
        // every later read of profile fields then sees loaded data.
        waitUntil(() -> name.equals(text(main, R.id.mineName)));
        return main;
    }

    /**
     * The intent WeChat opens a wxapi activity with: its answer plus WeChat's message extras,
     * checksummed by the SDK's own function.
     */
    /** The verification centre, listening for WeChat's answers (it subscribes off the main thread). */
    private VerifiedActivity verificationCentre() {
        VerifiedActivity centre = Robolectric.setupActivity(VerifiedActivity.class);
        // Lets the subscription made off the main thread complete before a test sends a WeChat
        // answer that the centre must receive.
        settle();
        return centre;
    }

    @Test
    public void j50_profile() {
        // Switches to the third seeded account; `me` still points at the account from logIn, so
        // this test asserts only on views.
        backend.login("3");
        MainActivity main = openMineTab("球友小李");
        assertEquals("13800000003", text(main, R.id.mineId));
        assertEquals("vip1", text(main, R.id.level));
        assertEquals("500", text(main, R.id.totalDotCount));
        assertEquals("0", text(main, R.id.contribution));
        assertEquals("5", text(main, R.id.activityValue));
        assertEquals("13800000000", text(main, R.id.myReferee));
        // This account is verified; the default account in j51 shows the same badge as INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.haveVerified).getVisibility());
        // no avatar yet: the placeholder
        ImageView icon = main.findViewById(R.id.mineIcon);
        // getCreatedFromResId tells which resource built the drawable, so this proves the
        // placeholder is shown and not a loaded picture.
        assertEquals(R.mipmap.mine_icon_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j51_entriesOpenTheirScreens() {
        MainActivity main = openMineTab("益智先锋");
        // The default account is unverified, so the badge is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.haveVerified).getVisibility());
        // Each row pairs a clickable view id with the screen it must start; the three value fields
        // all lead to IncomeActivity.
        Object[][] entries = {{R.id.mineSetting, SettingActivity.class}, {R.id.level, LevelActivity.class},
                {R.id.totalDotCount, IncomeActivity.class}, {R.id.contribution, IncomeActivity.class},
                {R.id.activityValue, IncomeActivity.class}, {R.id.basicInfo, UserInfoActivity.class},
                {R.id.identityInfo, IdentityActivity.class}, {R.id.verified, VerifiedActivity.class},
                {R.id.yidouTicket, TaskTicketActivity.class}, {R.id.myTransaction, TradeOrderActivity.class},
                {R.id.myMallOrder, MyOrderActivity.class}, {R.id.communityRecruitment, RecruitmentActivity.class},
                {R.id.teamCenter, TeamActivity.class}, {R.id.shippingAddress, ShippingAddressActivity.class},
                {R.id.myArticle, MyArticlesActivity.class}, {R.id.contactCustomerService, FeedbackActivity.class}};
        for (Object[] entry : entries) {
            // Each click is checked before the next one, so an entry that starts nothing or the
            // wrong screen fails at its own row.
            main.findViewById((int) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextStartedScreen(main));
        }
    }

    @Test
    public void j51_loadingGoesWithTheScreen() {
        // the profile is slow to come: an entry tapped before it shows the loading dialog
        backend.server.route("/api/customer/selectCustomerInfo", request -> {
            // Holds the reply for three seconds so the profile is still loading when the entry is
            // tapped below.
            TestBackend.pause(3000);
            return BackendServer.fail(1, "稍后再试");
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radio_05).performClick();
        settle();
        // Tapping an entry while the profile is still missing brings up the loading dialog instead
        // of opening SettingActivity.
        main.get().findViewById(R.id.mineSetting).performClick();
        Dialog loading = shownDialog();
        // Runs the activity through pause, stop and destroy while the request is still pending;
        // the dialog must be dismissed together with the screen.
        main.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void j52_newAvatar() throws IOException {
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        ImageView icon = info.findViewById(R.id.userIcon);
        assertEquals(R.mipmap.mine_icon_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        info.findViewById(R.id.iconParent).performClick();
        // The camera result and then the crop result are delivered to the screen; the upload
        // starts only after the crop.
        shootWithCamera(info);
        crop(info);
        // The server sets the head address when the new avatar is saved, so an empty head means
        // the save has not arrived yet.
        waitUntil(() -> !me.head.isEmpty());
        assertTrue(backend.uploadedSquare(me.head));
        // the uploaded picture replaces the placeholder
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.mipmap.mine_icon_error);
    }

    /** A finger put down on the view and lifted, as the screen delivers a tap. */
    private static void tap(View view) {
        // Both events share one down time and event time, so the pair reads as an instant press at
        // point 1,1 inside the view, with no modifier keys.
        long now = SystemClock.uptimeMillis();
        // Unlike performClick, dispatchTouchEvent runs the view's own touch handling, which then
        // turns the down/up pair into a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the work posted by the click run, so a screen it starts is recorded before the
        // caller checks it.
        settle();
    }

    @Test
    public void j52_rowsOpenTheirScreens() {
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        // These rows are tapped through the touch path rather than performClick.
        tap(info.findViewById(R.id.realNameParent));
        assertEquals(RealNameActivity.class.getName(), nextStartedScreen(info));
        tap(info.findViewById(R.id.payAccountParent));
        assertEquals(PaymentActivity.class.getName(), nextStartedScreen(info));
    }

    @Test
    public void j52_refusedUploadEndsTheWait() {
        // Every image upload now gets an error reply carrying this message.
        backend.server.route("/api/common/uploadImage", request -> BackendServer.fail(1, "图片上传失败"));
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        info.findViewById(R.id.iconParent).performClick();
        shootWithCamera(info);
        crop(info);
        expectToast("图片上传失败");
        // Checks every dialog shown so far, not only the latest, so a second LoadingDialog left
        // open would still fail the test.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void j52_twoUploadsBothAnswer() throws IOException {
        List<String> urls = new ArrayList<>();
        // One listener collects the URL from each successful upload; a failure adds nothing, so
        // the wait below then times out.
        FileUpload.OnUploadListener listener = new FileUpload.OnUploadListener() {
            @Override
            public void onUploadFailure() {
            }

            @Override
            public void onUploadSuccess(String imgUrl) {
                urls.add(imgUrl);
            }
        };
        FileUpload upload = new FileUpload(app);
        // The number of stored files before the first upload tells when that upload has reached
        // the server.
        int stored = backend.store.files.size();
        upload.uploadIcon(imageFile("a.png", 40, 40), listener);
        // the first reply is in before the second upload starts; its handling waits on the main thread
        for (int i = 0; i < 500 && backend.store.files.size() == stored; i++) pause(10);
        // Gives the first reply time to arrive before the second upload starts on the same
        // FileUpload, which is the overlap under test.
        pause(200);
        upload.uploadIcon(imageFile("b.png", 40, 40), listener);
        // Passes only when both uploads report success through the shared listener.
        waitUntil(() -> urls.size() == 2);
    }

    @Test
    public void j53_realName() {
        RealNameActivity form = Robolectric.setupActivity(RealNameActivity.class);
        View submit = form.findViewById(R.id.modifySubmit);
        // The name is checked before the ID number: with both empty, only the name message shows.
        submit.performClick();
        assertEquals(app.getString(R.string.please_edit_real_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.editRealName, "张三");
        submit.performClick();
        assertEquals(app.getString(R.string.please_edit_id_card), ShadowToast.getTextOfLatestToast());
        type(form, R.id.editIdCard, CARD);
        submit.performClick();
        expectToast("提交成功");
        // A successful submit closes the form.
        assertTrue(form.isFinishing());
        assertEquals("张三", me.realName);
        assertEquals(CARD, me.cardNum);
    }

    @Test
    public void j54_verificationCentre() {
        me.realName = "张三";
        me.cardNum = CARD;
        // Seeded before the centre opens, so its first load already carries these values.
        me.aliPayCodeAccount = "zhangsan@example.com";
        VerifiedActivity centre = verificationCentre();
        waitUntil(() -> "张三".equals(text(centre, R.id.realNameStatus)));
        assertEquals("zhangsan@example.com", text(centre, R.id.walletAddress));
        // Without a paid face check the status reads as unverified even with the real name set.
        assertEquals("未认证", text(centre, R.id.verifiedStatus));

        centre.findViewById(R.id.realNameParent).performClick();
        // Once a real name exists, the form opens filled in.
        RealNameActivity form = openStarted(centre, RealNameActivity.class);
        // what was submitted shows read-only
        assertEquals(CARD, text(form, R.id.editIdCard));
        // Hiding the submit button is what makes the filled form read-only.
        assertEquals(View.GONE, form.findViewById(R.id.modifySubmit).getVisibility());
        centre.findViewById(R.id.payAccountParent).performClick();
        assertEquals(PaymentActivity.class.getName(), nextStartedScreen(centre));
    }

    @Test
    public void j54_refusedInfoShowsItsMessage() {
        backend.server.route("/api/customer/selectCustomerInfo", request -> BackendServer.fail(1, "系统维护中"));
        for (Class<? extends Activity> screen : List.of(UserInfoActivity.class, VerifiedActivity.class)) {
            // Clears toasts from the previous screen, so the check below sees only this screen's
            // message.
            ShadowToast.reset();
            Robolectric.setupActivity(screen);
            // the server's message shows, and the loading dialog goes
            expectToast("系统维护中");
            // The latest dialog is the screen's loading dialog, which must close once the refusal
            // arrives.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void j55_bindWeChat() {
        VerifiedActivity centre = verificationCentre();
        // asks WeChat, which is not installed here; its answer comes as WeChat would send it
        centre.findViewById(R.id.verifiedCard02).performClick();
        // The login answer carries the code "0a1b2c"; the form finishes right after passing it on.
        WXEntryActivity entry = openWithExtras(WXEntryActivity.class, weChatLogin("0a1b2c"));
        assertTrue(entry.isFinishing());
        waitUntil(() -> "微信认证(✔)".equals(text(centre, R.id.text02)));
        // The server derives the openid from the code by prefixing "wx-", so code 0a1b2c becomes
        // wx-0a1b2c.
        assertEquals("wx-0a1b2c", me.openid);
        centre.findViewById(R.id.verifiedCard02).performClick();
        // A second tap after binding is refused in the app with a toast and no new request.
        assertEquals("微信已经绑定了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j56_unpaidFeeGoesToWeChatPay() {
        me.realName = "张三";
        me.cardNum = CARD;
        VerifiedActivity centre = verificationCentre();
        centre.findViewById(R.id.verifiedCard01).performClick();
        // code 22: the app starts WeChat Pay, which is not installed here
        expectToast(app.getString(R.string.wechat_too_low));
        // a payment answer from WeChat alone pays nothing: the server still holds the fee unpaid
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        openWithExtras(WXPayEntryActivity.class, fromWeChat(paid));
        // On that answer the app asks the server, which still reports the fee unpaid and returns
        // this message.
        expectToast("请先支付人脸认证费用");
        assertFalse(me.facePaid);
        assertEquals("刷脸认证", text(centre, R.id.text01));
        // No face image is stored and the label keeps no check mark, so nothing advanced.
        assertTrue(me.faceImageUrl.isEmpty());
    }

    @Test
    public void j56_paidFeeScanPasses() {
        me.realName = "张三";
        me.cardNum = CARD;
        // only a test pays the fee
        me.facePaid = true;
        VerifiedActivity centre = verificationCentre();
        clickExpecting(centre, R.id.verifiedCard01, "人脸认证成功");
        assertEquals("刷脸认证(✔)", text(centre, R.id.text01));
        // A passing face check stores a face image address on the record.
        assertFalse(me.faceImageUrl.isEmpty());
    }

    @Test
    public void j56_faceOfAnotherAccountRefused() {
        // the ID number the seeded 球友小李 verified
        me.realName = "李明";
        // This ID number is already verified on another seeded account, which the server refuses
        // with the message checked below.
        me.cardNum = "330106199001011234";
        me.facePaid = true;
        VerifiedActivity centre = verificationCentre();
        centre.findViewById(R.id.verifiedCard01).performClick();
        // The refusal comes in a FaceVerifiedDialog rather than a toast, so the test waits for
        // that dialog to show.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FaceVerifiedDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该身份证已在其他账号完成认证，不能重复认证", ((TextView) dialog.findViewById(R.id.tvFaceMessage)).getText().toString());
        // The label keeps no check mark after the refusal.
        assertEquals("刷脸认证", text(centre, R.id.text01));
    }

    @Test
    public void verificationRules() {
        // the face check needs the real name first
        VerifiedActivity centre = verificationCentre();
        // With no real name on the record, the face check is refused before any request for the
        // scan.
        clickExpecting(centre, R.id.verifiedCard01, "请先完成实名认证");
        // an ID number must have 18 characters
        RealNameActivity form = Robolectric.setupActivity(RealNameActivity.class);
        type(form, R.id.editRealName, "张三");
        // Ten characters, so the format check fails before anything is sent.
        type(form, R.id.editIdCard, "1101051949");
        clickExpecting(form, R.id.modifySubmit, "身份证号码格式不正确");
        assertFalse(form.isFinishing());
        // The record stays empty, so the server was not called.
        assertEquals("", me.realName);
    }

    @Test
    public void j57_identities() {
        // Gives this user a club of their own, the first of the four identities.
        backend.addOwnClub(me.id);
        IdentityActivity identity = Robolectric.setupActivity(IdentityActivity.class);
        // The partner label carries its city on a first line; waiting on it means the identity
        // data has loaded.
        waitUntil(() -> "杭州市\n合伙人".equals(text(identity, R.id.identityThird)));
        // club owner, partner and business lit; the seed gives no dresser
        assertEquals(0xFFFFFFFF, ((TextView) identity.findViewById(R.id.identityFirst)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) identity.findViewById(R.id.identitySecond)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) identity.findViewById(R.id.identityThird)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) identity.findViewById(R.id.identityForth)).getCurrentTextColor());
    }

    @Test
    public void j58_team() {
        TeamActivity team = Robolectric.setupActivity(TeamActivity.class);
        waitUntil(() -> "2".equals(text(team, R.id.teamQuantity)));
        // 17.0 is the sum of the two members' active values, 12.0 and 5.0, split between the big
        // and the small branch.
        assertEquals("17.0", text(team, R.id.teamActive));
        assertEquals("12.0", text(team, R.id.bigEstateActive));
        assertEquals("5.0", text(team, R.id.estateActive));
        ViewPager pager = team.findViewById(R.id.viewpager);
        // per tab: its rows, and what they show (badge, the member's active value)
        int[] rows = {2, 1, 1};
        String[][] shows = {{"未实名", "12.0", "已实名", "5.0"}, {"已实名", "5.0"}, {"未实名", "12.0"}};
        for (int tab = 0; tab < 3; tab++) {
            showPage(team, tab);
            // Finds the pager page whose TYPE argument equals the tab index and waits until its
            // list holds the expected row count.
            RecyclerView list = waitForItems(pageWithArgument(team, "TYPE", tab, R.id.teamRecycler), rows[tab]);
            // Lays the list out 1000 pixels tall so every row is bound and its texts can be read.
            assertTrue(texts(layOut(list, 1000)).containsAll(List.of(shows[tab])));
        }
        assertEquals("实名队员", String.valueOf(pager.getAdapter().getPageTitle(1)));
    }

    @Test
    public void j59_invitation() {
        RecruitmentActivity invite = Robolectric.setupActivity(RecruitmentActivity.class);
        // The invite code loads from the server; the QR image is checked only once the code is
        // shown.
        waitUntil(() -> "邀请码:YZ0001".equals(text(invite, R.id.tvInviteCode)));
        assertTrue(((ImageView) invite.findViewById(R.id.qRCode)).getDrawable() != null);
        // A long press copies the bare code without its label and confirms it with a toast.
        invite.findViewById(R.id.tvInviteCode).performLongClick();
        assertEquals("复制YZ0001到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals("YZ0001", clipboardText());
        invite.findViewById(R.id.tvDownload).performClick();
        // The download address is built from the backend's base URL, so the copied text depends on
        // where the server runs.
        String download = backend.store.baseUrl + "/files/app.apk";
        assertEquals("复制" + download + "到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals(download, clipboardText());
    }

    @Test
    public void j60_settingsAndLogOut() {
        SettingActivity settings = openWithExtras(SettingActivity.class, new Intent().putExtra("PHONE", me.phone));
        // The version text shown comes from the app's version name.
        assertEquals("1.0", text(settings, R.id.versionCodeText));
        settings.findViewById(R.id.transactionPassword).performClick();
        assertEquals(PaySettingActivity.class.getName(), nextStartedScreen(settings));
        settings.findViewById(R.id.loginPassword).performClick();
        assertEquals(LoginSettingActivity.class.getName(), nextStartedScreen(settings));
        settings.findViewById(R.id.paymentMethod).performClick();
        assertEquals(PaymentActivity.class.getName(), nextStartedScreen(settings));
        // Logging out clears the stored token to an empty string, starts the login screen and
        // closes the settings.
        settings.findViewById(R.id.logoutBtn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedScreen(settings));
        assertTrue(settings.isFinishing());
        assertEquals("", Hawk.getToken());
    }

    @Test
    public void j61_loginPassword() {
        LoginSettingActivity form = formWithCodeSent(LoginSettingActivity.class);
        // The code sent for the login password form sits under suffix "/3".
        type(form, R.id.editCode, backend.store.smsCodes.get(me.phone + "/3"));
        // 123456 is the current login password of the logged-in user.
        type(form, R.id.editOldPassword, "123456");
        type(form, R.id.editNewPassword, "abc123");
        clickExpecting(form, R.id.modifySubmit, "修改登录密码成功");
        assertTrue(form.isFinishing());
        assertEquals("abc123", me.pass);
    }

    @Test
    public void loginPasswordRules() {
        LoginSettingActivity form = formWithCodeSent(LoginSettingActivity.class);
        String sms = backend.store.smsCodes.get(me.phone + "/3");
        type(form, R.id.editCode, sms);
        type(form, R.id.editOldPassword, "654321");
        type(form, R.id.editNewPassword, "abc123");
        // A wrong old password is refused before the SMS code is judged.
        clickExpecting(form, R.id.modifySubmit, "原登录密码错误");
        type(form, R.id.editOldPassword, "123456");
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(form, R.id.editCode, sms.equals("000000") ? "111111" : "000000");
        clickExpecting(form, R.id.modifySubmit, "短信验证码错误");
        // Neither refusal changed the stored password.
        assertEquals("123456", me.pass);
        // the code sent is still good after those refusals
        type(form, R.id.editCode, sms);
        clickExpecting(form, R.id.modifySubmit, "修改登录密码成功");
    }

    @Test
    public void j62_payPassword() {
        PaySettingActivity form = formWithCodeSent(PaySettingActivity.class);
        // The pay password form's code sits under suffix "/4".
        type(form, R.id.editCode, backend.store.smsCodes.get(me.phone + "/4"));
        type(form, R.id.editPassword, "654321");
        // The confirmation differs in its last digit, which the app refuses without calling the
        // server.
        type(form, R.id.editPasswordAgain, "654320");
        form.findViewById(R.id.modifySubmit).performClick();
        assertEquals("两次输入的支付密码不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editPasswordAgain, "654321");
        clickExpecting(form, R.id.modifySubmit, "设置支付密码成功");
        assertTrue(form.isFinishing());
        // The server keeps the pay password exactly as typed.
        assertEquals("654321", me.payPass);
    }

    @Test
    public void j63_receivingMethod() throws IOException {
        PaymentActivity payment = Robolectric.setupActivity(PaymentActivity.class);
        // Lets the screen's start-up loading finish before the first submit.
        settle();
        View submit = payment.findViewById(R.id.submit);
        submit.performClick();
        // The QR image is required before the account: with both empty, only this message shows.
        assertEquals("请上传支付宝收款码", ShadowToast.getTextOfLatestToast());

        payment.findViewById(R.id.paymentQRIcon).performClick();
        // The album answer points at a 300 by 400 image, so the crop step must change it before
        // upload.
        pickFromAlbum(payment, Uri.fromFile(imageFile("alipay-qr.png", 300, 400)));
        crop(payment);
        // Waits until the upload reaches the server's files, then settles so the returned address
        // reaches the screen.
        waitUntil(() -> !backend.store.files.isEmpty());
        settle();
        submit.performClick();
        // With the image in place, the account is now the missing field.
        assertEquals("请输入支付宝账户", ShadowToast.getTextOfLatestToast());
        type(payment, R.id.paymentAccount, "zhangsan@example.com");
        submit.performClick();
        expectToast("支付方式设置成功");
        assertEquals("zhangsan@example.com", me.aliPayCodeAccount);
        // The saved QR address must name a file that passes uploadedSquare, although the picked
        // image was 300 by 400.
        assertTrue(backend.uploadedSquare(me.aliPayCodeUrl));
    }

    @Test
    public void j64_feedback() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        View submit = feedback.findViewById(R.id.submit);
        submit.performClick();
        // The feedback type is checked before the text.
        assertEquals("请先选择反馈类型", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.selectClassify).performClick();
        // Choosing the second option in the type dialog labels the field and sends type 2 to the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.feedType02).performClick();
        assertEquals("账户资产", text(feedback, R.id.selectClassify));
        submit.performClick();
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.editContent, "提现一直没有到账");
        // The counter shows the number of characters typed against a limit of 300: the sample text
        // has 8.
        assertEquals("8/300", text(feedback, R.id.contentCount));
        submit.performClick();
        expectToast("您反馈的内容已经提交");
        // The first feedback the server received, with the fields the app sent.
        Map<String, Object> sent = backend.server.customer.feedbacks.get(0);
        assertEquals(2, sent.get("feedbackType"));
        assertEquals("提现一直没有到账", sent.get("feedbackContext"));
    }

    @Test
    public void j65_alipayRealName() {
        PayVerifiedActivity form = Robolectric.setupActivity(PayVerifiedActivity.class);
        View submit = form.findViewById(R.id.verifiedSubmit);
        submit.performClick();
        // The name is checked first; the ID and account are then filled so the region is the only
        // thing missing.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.realNameEdit, "张三");
        type(form, R.id.idCardEdit, CARD);
        type(form, R.id.payCountEdit, "zhangsan@example.com");
        submit.performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.citySelect).performClick();
        // Confirming the picker without turning any wheel fills the field with three parts
        // separated by two spaces.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市  北京市  东城区", text(form, R.id.citySelect));
        submit.performClick();
        expectToast("实名认证完成");
        assertTrue(form.isFinishing());
        // One submit here writes both the real name and the payment account to the record.
        assertEquals("张三", me.realName);
        assertEquals("zhangsan@example.com", me.aliPayCodeAccount);
    }

    /** Opens the region picker of the form's field, turns the city wheel to the second city, confirms. */
    private static void pickSecondCity(Activity form, int field) {
        form.findViewById(field).performClick();
        // The picker is the dialog shown last.
        View picker = shownDialog().getWindow().getDecorView();
        // the picker's content: its button bar, then the row of the three wheels
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(1)).setValue(1);
        clickText(picker, "确定");
    }

    @Test
    public void j27_j65_districtsOfACityAfterOneWithout() {
        // One province whose first city has no district list and whose second city has one
        // district; the picker opens on the city without districts.
        Hawk.putString("PROVINCE", "[{\"name\":\"海南省\",\"list\":[{\"name\":\"三沙市\"},"
                + "{\"name\":\"海口市\",\"list\":[{\"name\":\"龙华区\"}]}]}]");
        PayVerifiedActivity form = Robolectric.setupActivity(PayVerifiedActivity.class);
        pickSecondCity(form, R.id.citySelect);
        // After moving from the first city to the second, the district wheel must fill from the
        // second city's list.
        assertEquals("海南省  海口市  龙华区", text(form, R.id.citySelect));
        AddAddressActivity address = Robolectric.setupActivity(AddAddressActivity.class);
        // The address form's region picker is checked the same way.
        pickSecondCity(address, R.id.areaText);
        assertEquals("海南省  海口市  龙华区", text(address, R.id.areaText));
    }

    /** A load-more on the list whose request fails: the stand-in answers 404 on that path. */
    private void loadMoreFails(String path, RecyclerView list) {
        // Lets the first page load before the route is changed, so only the load-more request
        // fails.
        settle();
        // A null handler leaves the path with no route, so the request to it fails.
        backend.server.route(path, null);
        // Dragging past the last row asks for the next page.
        dragPastEnd(list);
        // the spinner ends, so the user can pull again
        waitUntil(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    @Test
    public void j21_j31_j43_failedLoadMoreEndsItsSpinner() {
        // Opens the income list for the YIDOU income type.
        IncomeActivity income = openWithExtras(IncomeActivity.class, new Intent().putExtra("INCOME_TYPE", IncomeActivity.YIDOU));
        loadMoreFails("/api/customer/selectProfit", income.findViewById(R.id.incomeRecycler));
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        // The first page of each pager holds the list under test.
        loadMoreFails("/api/order/selectOrderList", pagerPage(orders, 0).findViewById(R.id.orderRecycler));
        MyTradeActivity trades = Robolectric.setupActivity(MyTradeActivity.class);
        loadMoreFails("/api/trade/selectMyTrade", pagerPage(trades, 0).findViewById(R.id.tradeRecycler));
    }

    @Test
    public void expiredLoginGoesToLogin() {
        // The server refuses this token as expired.
        Hawk.putToken("expired");
        IdentityActivity identity = Robolectric.setupActivity(IdentityActivity.class);
        // The screen closes itself on the refusal, and the next screen it started is checked to be
        // the login screen.
        waitUntil(identity::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStartedScreen(identity));
    }
}
