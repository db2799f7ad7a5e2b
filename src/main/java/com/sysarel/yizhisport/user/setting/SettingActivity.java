/*
 * Settings screen that sends taps to the transaction-password, login-password and payment-method
 * screens and handles logout. initView registers the activity with TheApp, shows the installed
 * version name and reads the phone number passed under the "PHONE" extra. onClick then hands that
 * number to the two password screens. Logout removes the stored token, opens the login screen and
 * closes this and the other activities registered with TheApp.
 */
package com.sysarel.yizhisport.user.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.user.setting.login.LoginSettingActivity;
import com.sysarel.yizhisport.user.setting.payment.PaymentActivity;
import com.sysarel.yizhisport.user.setting.trans.PaySettingActivity;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transactionPassword)
    TextView transactionPassword;
    @BindView(R.id.loginPassword)
    TextView loginPassword;
    @BindView(R.id.paymentMethod)
    TextView paymentMethod;
    @BindView(R.id.versionCodeText)
    TextView versionCodeText;
    @BindView(R.id.logoutBtn)
    TextView logoutBtn;
    /**
     * Phone number from the launching intent; it is null when the extra is absent, which blocks
     * only the transaction-password entry.
     */
    String phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(__ -> finish());
        transactionPassword.setOnClickListener(this);
        loginPassword.setOnClickListener(this);
        paymentMethod.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registering here lets finishAllActivities in the logout branch close this screen along
        // with the rest.
        TheApp.single().putActivity(this);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCodeText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the label shows "1.0" instead of staying blank.
            versionCodeText.setText("1.0");
        }
        phone = getIntent().getStringExtra("PHONE");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transactionPassword:
                // The transaction-password screen opens only with a non-empty phone; otherwise the
                // tap does nothing and shows no message.
                if (!Tool.isEmpty(phone)) {
                    Intent intent = new Intent(mContext, PaySettingActivity.class);
                    intent.putExtra("PHONE", phone);
                    startActivity(intent);
                }
                break;
            case R.id.loginPassword:
                Intent loginIntent = new Intent(mContext, LoginSettingActivity.class);
                // Unlike the branch above, the phone is passed on even when it is null or empty.
                loginIntent.putExtra("PHONE", phone);
                startActivity(loginIntent);
                break;
            case R.id.paymentMethod:
                startActivity(new Intent(mContext, PaymentActivity.class));
                break;
            case R.id.logoutBtn:
                // The token is deleted before navigating, so the login screen starts with no
                // stored session. This activity and the others registered with TheApp are then
                // closed.
                Hawk.deleteToken();
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                TheApp.single().finishAllActivities();
                break;
        }
    }
}
