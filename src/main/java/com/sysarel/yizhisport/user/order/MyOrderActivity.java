/*
 * Shows the user's orders as five tabs, each page an OrderFragment filtered by one status type.
 * setListener builds the fragments and the titles in matching order, hands both to
 * OrderPagerAdapter, and links the TabLayout to the ViewPager so that swiping and tapping stay in
 * step. initView registers the activity with TheApp, so it can be closed along with the others, as
 * OrderFragment does when the token stops being valid.
 */
package com.sysarel.yizhisport.user.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mallTabLayout)
    TabLayout mallTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    public static final String ALL = "全部";
    public static final String WAIT_PAY = "未支付";
    public static final String WAIT_SHIP = "待发货";
    public static final String WAIT_RECEIPT = "待收货";
    public static final String COMPLETED = "已完成";

    /**
     * Tab titles in page order: index i must name the fragment added i-th in setListener. Adding
     * or reordering a tab means changing both.
     */
    private static final String[] statusArray = new String[]{ALL, WAIT_PAY, WAIT_SHIP, WAIT_RECEIPT, COMPLETED};

    @Override
    protected void setListener() {

        // The back arrow only closes this screen and does nothing else.
        toolbar.setNavigationOnClickListener(v -> finish());

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_ALL));
        fragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_WAIT_PAY));
        fragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_WAIT_SHIP));
        fragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_WAIT_RECEIPT));
        fragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_COMPLETED));

        viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragmentList,statusArray));

        mallTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        mallTabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initView() {
        TheApp.single().putActivity(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order;
    }
}
