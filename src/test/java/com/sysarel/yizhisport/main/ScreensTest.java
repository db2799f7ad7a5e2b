/*
 * Checks that screens start at all for a logged-in user. One test builds each activity the package
 * manager reports for the app, all with one shared intent full of extras; the other taps Main's
 * tab buttons in turn. Both call TestBackend.settle after each step, so backend answers and posted
 * work land before the check.
 */
package com.sysarel.yizhisport.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.main.exchange.TradeBean;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.user.new_trade.TradeStatusBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Every activity of the manifest, and each of Main's five tabs, opens for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /** The extras the screens that are opened with data need, as their callers put them. */
    private static Intent extras(Intent intent) {
        // Every extra any opened screen reads goes into the one intent, so the same intent fits
        // each activity. The beans are parsed from JSON with Gson, so their fields hold values the
        // way the app's own data would.
        Gson gson = new Gson();
        return intent.putExtra("BUYING_DETAILS", gson.fromJson("{tradeId:'t1',tradePrice:'1.5',moneyNum:'10',"
                        + "spillPrice:1.0,buyName:'跑者小王',buyCreateTime:'2026-10-01 08:00:00',totalNum:'3'}", TradeBean.class))
                .putExtra("TRADE_STATUS", gson.fromJson("{tradeId:'t1',tradePrice:'1.5',moneyNum:'10',buyId:'1',"
                        + "mallId:'2',tradeStatus:1,tradeMatchTime:'2026-10-01 10:00:00'}", TradeStatusBean.class))
                .putExtra("NOTICE", gson.fromJson("{noticeName:'公告',noticeContext:'<p>内容</p>',createTime:'2026-10-01'}", NoticeBean.class))
                .putExtra("LEVEL", "vip1").putExtra("CONTRIBUTION", "50")
                .putExtra("INCOME_VALUE", "1000").putExtra("INCOME_TYPE", 1)
                .putExtra("CLUB_ID", "c1").putExtra("productId", "g1").putExtra("PHONE", "13800000000");
    }

    @Test
    public void everyScreenOpens() throws Exception {
        backend.login();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // WeChat's callbacks open only with WeChat's answer (see the WeChat tests)
            if (info.name.contains(".wxapi.")) {
                continue;
            }
            // asSubclass throws if the manifest lists a class that is not an Activity, which fails
            // the test with that class.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = extras(new Intent(RuntimeEnvironment.getApplication(), type));
            // setup takes the activity through create, start and resume, and makes it visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestBackend.settle();
            // A screen that finishes itself while starting also counts as opened. The activity's
            // class name is the failure message, so a failure names the screen.
            assertTrue(info.name, activity.getWindow().getDecorView().isShown() || activity.isFinishing());
        }
    }

    @Test
    public void everyTabOpens() {
        backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The five radio buttons that switch Main's tabs, in the order they are tapped.
        int[] tabs = {R.id.radio_01, R.id.radio_02, R.id.radio_03, R.id.radio_04, R.id.radio_05};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            TestBackend.settle();
            Fragment shown = null;
            // The last visible fragment wins. The tab passes only when some fragment is visible
            // and has a view, and Main has not finished.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown = fragment;
                }
            }
            assertTrue(shown != null && shown.getView() != null);
            assertFalse(main.isFinishing());
        }
    }
}
