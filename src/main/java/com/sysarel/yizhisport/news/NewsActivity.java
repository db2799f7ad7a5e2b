/*
 * Screen with two news tabs. A TabLayout is tied to a ViewPager, and each page holds one
 * NewsFragment created for its news type. The title list and the fragment list are filled in
 * initView in the same order, and the adapter reads both lists by position.
 */
package com.sysarel.yizhisport.news;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    List<String> titles;

    List<Fragment> fragments;

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());

        // This links the tabs to the pager so that the tabs take their labels from getPageTitle.
        // The extra listener on the next line also moves the pager when a tab is selected.
        tabLayout.setupWithViewPager(viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
    }

    @Override
    protected void initView() {
        titles = new ArrayList<>();
        titles.add("热点新闻");
        titles.add("行业资讯");

        fragments = new ArrayList<>();
        fragments.add(NewsFragment.newStance(NewsFragment.HOT_NEWS));
        fragments.add(NewsFragment.newStance(NewsFragment.TRADE_NEWS));

        // getCount uses titles.size(), but getItem indexes fragments. Both lists must therefore
        // keep the same length and order, or a page would get the wrong fragment or go out of
        // bounds.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return  fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
    }
}
