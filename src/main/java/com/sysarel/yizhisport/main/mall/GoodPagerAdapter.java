package com.sysarel.yizhisport.main.mall;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The mall's category pages; page i shows fragments[i] under the title of classifies[i].
 * MallFragment sets a new adapter each time the categories change. Unlike FragmentPagerAdapter,
 * this one removes the old pages then, so a new adapter shows its own fragments rather than the
 * ones left in the fragment manager.
 */
class GoodPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<ClassifyBean> classifies;

    GoodPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<ClassifyBean> classifies) {
        super(fm);
        this.fragments = fragments;
        this.classifies = classifies;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifies.get(position).getClassifyName();
    }

    /** The pages are made anew from the lists whenever the view is, so no state is kept. */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
