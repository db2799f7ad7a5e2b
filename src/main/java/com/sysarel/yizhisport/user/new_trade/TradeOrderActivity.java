/*
 * Shows the trade orders screen as two tabs over a ViewPager, one TradeStatusFragment per status:
 * not completed and cancelled. initView registers the activity with TheApp.single(), builds the
 * fragment and title lists and sets a pager adapter that reads both by position. setListener links
 * the TabLayout to the pager, so tab labels come from getPageTitle and selecting a tab switches
 * the page.
 */
package com.sysarel.yizhisport.user.new_trade;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;

import java.util.ArrayList;
import java.util.List;

public class TradeOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Parallel lists: fragments.get(i) is shown under titles.get(i), so both need the same length
     * and order.
     */
    List<Fragment> fragments;
    List<String> titles;
    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        // Ties tabs to the pager in both directions and builds one tab per page using the
        // adapter's titles.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
    }
    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        fragments = new ArrayList<>();
        fragments.add(TradeStatusFragment.newInstance(TradeStatusFragment.STATUS_NO_COMPLETE));
        fragments.add(TradeStatusFragment.newInstance(TradeStatusFragment.STATUS_CANCEL));
        titles = new ArrayList<>();
        titles.add("未完成");
        titles.add("已取消");
        // FragmentPagerAdapter calls getItem only for a position whose fragment is not already
        // held by the fragment manager, and this returns the prebuilt instance from the list.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows fragments alone; getPageTitle indexes titles with the
                // same positions, so a fragment without a title would throw.
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
    }
    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_order;
    }
}
