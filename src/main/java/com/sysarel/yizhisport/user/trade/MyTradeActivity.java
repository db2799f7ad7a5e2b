/*
 * Hosts four trade lists as swipeable tabs. initView builds one TradeFragment per trade type and a
 * title list of the same length, and an anonymous FragmentPagerAdapter serves both to the
 * ViewPager by position. setListener then links the TabLayout to that pager, so tab labels come
 * from getPageTitle and tab taps move the pager.
 */
package com.sysarel.yizhisport.user.trade;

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

@Deprecated
public class MyTradeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Fragments and titles are parallel lists: index i of one belongs to index i of the other, so
     * adding a tab means adding to both.
     */
    List<Fragment> fragments;
    List<String> titles;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_trade;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
        fragments = new ArrayList<>();
        // Tab order follows these calls, not the constant values: type01 is 2 and type02 is 1, so
        // the first tab asks the server for type 2.
        fragments.add(TradeFragment.newInstance(TradeFragment.type01));
        fragments.add(TradeFragment.newInstance(TradeFragment.type02));
        fragments.add(TradeFragment.newInstance(TradeFragment.type03));
        fragments.add(TradeFragment.newInstance(TradeFragment.type04));

        titles = new ArrayList<>();
        titles.add("需求");
        titles.add("转让");
        titles.add("进行中");
        titles.add("已完成");

        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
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
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(view -> finish());
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
    }
}
