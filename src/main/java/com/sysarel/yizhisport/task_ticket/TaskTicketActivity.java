/*
 * Hosts three TicketFragment pages (all tickets, in use, expired) in a ViewPager with matching tab
 * titles. initView builds the fragments and titles in the same order, so index i of each list
 * describes the same page. It then hands both lists to TicketPagerAdapter and links the TabLayout
 * to the pager. setListener closes the screen from the toolbar's navigation icon and makes tab
 * selection switch the pager page.
 */
package com.sysarel.yizhisport.task_ticket;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;

import java.util.ArrayList;
import java.util.List;

public class TaskTicketActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<TicketFragment> fragments;
    private List<String> titles;

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> TaskTicketActivity.this.finish());

        // Selecting a tab moves the pager to that tab's position.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
    }

    @Override
    protected void initView() {
        // Registers this activity with the app-wide TheApp instance.
        TheApp.single().putActivity(this);

        fragments = new ArrayList<>();
        fragments.add(TicketFragment.newInstance(TicketFragment.TYPE_ALL));
        fragments.add(TicketFragment.newInstance(TicketFragment.TYPE_USING));
        fragments.add(TicketFragment.newInstance(TicketFragment.TYPE_EXPIRED));

        titles = new ArrayList<>();
        titles.add(getString(R.string.task_ticket));
        titles.add(getString(R.string.using));
        titles.add(getString(R.string.expired));

        viewpager.setAdapter(new TicketPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_ticket;
    }
}
