/*
 * Gives the order pager one fragment per position from a fixed list, titled from an array at the
 * same index. Only the fragment list sets the count, so the titles array must be at least as long.
 */
package com.sysarel.yizhisport.user.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The order pages by status; page i shows fragments[i] under titles[i].
 */
class OrderPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only the first time; a fragment it already
        // holds is reused from the fragment manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An array shorter than the fragment list throws here for the extra pages.
        return titles[position];
    }
}
