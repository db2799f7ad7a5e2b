/*
 * Shows which of four identities the signed-in user holds, lighting each label whose flag is 1 and
 * dimming the others. On creation the screen registers with TheApp and starts IdentityPresenter,
 * which fetches the identity record and calls back onIdentitySuccess on the main thread. The third
 * label also carries the partner area. A logged-out reply opens login and asks TheApp to finish
 * its activities.
 */
package com.sysarel.yizhisport.user.identity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.utils.Tool;

public class IdentityActivity extends BaseActivity implements IdentityView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.identityFirst)
    TextView identityFirst;
    @BindView(R.id.identitySecond)
    TextView identitySecond;
    @BindView(R.id.identityThird)
    TextView identityThird;
    @BindView(R.id.identityForth)
    TextView identityForth;

    IdentityPresenter presenter;

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        // Registered so that TheApp's finishAllActivities can close this screen as well.
        TheApp.single().putActivity(this);
        presenter = new IdentityPresenter(this);
        presenter.present();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identity;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onIdentitySuccess(IdentityBean bean) {
        // Any flag value other than 1 dims the label, including a field missing from the reply,
        // which Gson leaves at 0.
        setLight(identityFirst, bean.flagClub == 1);
        setLight(identitySecond, bean.flagDresser == 1);
        setLight(identityThird, bean.flagPartner == 1);
        setLight(identityForth, bean.flagBusiness == 1);
        // An empty or missing area falls back to the generic two-line label.
        if (!Tool.isEmpty(bean.partnerArea)) {
            identityThird.setText(bean.partnerArea + "\n合伙人");
        } else {
            identityThird.setText("城市\n合伙人");
        }
        // Shrink the text when the partner area makes the label long
        if (identityThird.length() > 6) {
            identityThird.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            identityThird.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Background and text colour are switched together, so lit labels read white on the lit image
     * and dim ones read black on the normal image.
     */
    private void setLight(TextView view, boolean light) {
        if (light) {
            view.setBackgroundResource(R.mipmap.identity_light);
            view.setTextColor(Color.WHITE);
        } else {
            view.setBackgroundResource(R.mipmap.identity_normal);
            view.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onTokenInvalid() {
        // Login is started before the registered activities, this one included, are finished.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }
}
