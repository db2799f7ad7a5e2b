/*
 * Shows the team screen: summary counts and the referrer at the top, and three pages of member
 * lists below in a tabbed ViewPager. initView builds the three TeamFragment pages with matching
 * tab titles and asks TeamPresenter for the team totals. The presenter answers through
 * onTeamCount, onTokenInvalid or onFailure. The Disposable from that request is kept so onDestroy
 * can cancel it, and setListener wires the back arrow and ties the TabLayout to the pager.
 */
package com.sysarel.yizhisport.user.team;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队
 */
public class TeamActivity extends BaseActivity implements TeamCountView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.teamQuantity)
    TextView teamQuantity;
    @BindView(R.id.teamActive)
    TextView teamActive;
    @BindView(R.id.estateActive)
    TextView estateActive;
    @BindView(R.id.bigEstateActive)
    TextView bigEstateActive;
    @BindView(R.id.referrerIcon)
    CircleView referrerIcon;
    @BindView(R.id.referrerName)
    TextView referrerName;
    @BindView(R.id.referrerParent)
    LinearLayout referrerParent;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Page fragments and tab titles are read by the same position, so both lists must keep the
     * same length and order: ALL, VERIFIED, NO_VERIFIED.
     */
    List<Fragment> fragments;
    List<String> titles;
    TeamPresenter presenter;
    Disposable disposable;

    @Override
    protected void initView() {
        // Registers this activity with the shared TheApp.single() instance, the same one whose
        // finishAllActivities() runs in onTokenInvalid.
        TheApp.single().putActivity(this);

        fragments = new ArrayList<>();
        fragments.add(TeamFragment.newInstance(TeamFragment.ALL));
        fragments.add(TeamFragment.newInstance(TeamFragment.VERIFIED));
        fragments.add(TeamFragment.newInstance(TeamFragment.NO_VERIFIED));

        titles = new ArrayList<>();
        titles.add("全部队员");
        titles.add("实名队员");
        titles.add("未实名队员");

        // The adapter asks for each page by index and takes getCount from fragments, so a title
        // missing from titles would make getPageTitle throw.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        presenter = new TeamPresenter(this);
        // Held so onDestroy can cancel the count request if it has not finished yet.
        disposable = presenter.presentTeamCount();
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        // setupWithViewPager fills the tabs from the adapter's getPageTitle values, so the adapter
        // must already be set, which initView does first.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team;
    }

    @Override
    public void onTokenInvalid() {
        // Login is opened before the registered activities, this one included, are finished.
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onTeamCount(TeamCountBean countBean) {
        // String.valueOf on the double fields adds a decimal part: a teamActive of 12 shows as
        // "12.0", while the int teamNum of 5 shows as "5".
        teamQuantity.setText(String.valueOf(countBean.teamNum));
        teamActive.setText(String.valueOf(countBean.teamActive));
        bigEstateActive.setText(String.valueOf(countBean.maxRegion));
        estateActive.setText(String.valueOf(countBean.minRegion));

        // With no head image URL the fixed error icon is shown instead of loading an image.
        if (Tool.isEmpty(countBean.refereeHead)) {
            referrerIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(countBean.refereeHead).into(referrerIcon);
        }

        referrerName.setText("我的推荐人：" + countBean.refereeInviteCode);
    }


    @Override
    public void onFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from writing into the views of a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
