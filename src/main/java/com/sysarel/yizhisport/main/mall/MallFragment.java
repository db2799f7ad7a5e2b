/*
 * Shows the mall screen: a toolbar and a tab strip driving a ViewPager of goods pages. initView
 * first fills the pager with a single "全部" page backed by AllGoodFragment, then asks MallPresenter
 * for the category list. When the presenter calls onShowClassify, the pages are rebuilt as the
 * "全部" page followed by one GoodFragment per category. mList and fragments stay index-aligned and
 * are handed together to GoodPagerAdapter, and the request is held in disposables until the view
 * is destroyed.
 */
package com.sysarel.yizhisport.main.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.mall.good.AllGoodFragment;
import com.sysarel.yizhisport.main.mall.good.GoodFragment;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 碎片
 */
public class MallFragment extends BaseFragment implements MallView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mallTabLayout)
    TabLayout mallTabLayout;
    @BindView(R.id.mallViewPager)
    ViewPager mallViewPager;

    /**
     * Category i and page i belong together; index 0 is always the local "全部" entry, not one from
     * the server.
     */
    List<ClassifyBean> mList = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    GoodPagerAdapter pagerAdapter;
    MallPresenter presenter;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView() {
        // Stretches the toolbar under the status bar: with statusBarHeight 72 px and 44 dp = 132
        // px at density 3, the toolbar becomes 204 px tall with 72 px of top padding.
        if (statusBarHeight > 0) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.height = statusBarHeight + Tool.dip2px(getContext(), 44f);
            toolbar.setLayoutParams(params);
        }
        // Clearing first keeps the lists from growing if initView runs again for a recreated view.
        mList.clear();
        fragments.clear();
        mList.add(0, new ClassifyBean("all_good", "全部"));
        fragments.add(new AllGoodFragment());

        pagerAdapter = new GoodPagerAdapter(getChildFragmentManager(), fragments, mList);
        mallViewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < mList.size(); i++) {
            mallTabLayout.addTab(mallTabLayout.newTab().setText(mList.get(i).getClassifyName()));
        }
        mallTabLayout.setupWithViewPager(mallViewPager);
        presenter = new MallPresenter(this);
        // The subscription is kept so onDestroyView can drop it before the views go away.
        disposables.add(presenter.presentClassify());
    }

    /**
     * Index 1 is the first category page, which exists only after onShowClassify has added
     * categories.
     */
    public void checkTab(){
        mallViewPager.setCurrentItem(1);
    }

    @Override
    public void onShowClassify(List<ClassifyBean> list) {
        // Rebuilds tabs and pages from scratch; a reply with two categories yields three tabs and
        // pages: 全部, then the two categories in server order.
        mallTabLayout.removeAllTabs();
        mList.clear();
        fragments.clear();
        mList.add(0, new ClassifyBean("all_good", "全部"));
        mList.addAll(list);
        for (int i = 0; i < mList.size(); i++) {
            ClassifyBean classifyBean = mList.get(i);
            mallTabLayout.addTab(mallTabLayout.newTab().setText(classifyBean.getClassifyName()));
            if (i == 0) {
                fragments.add(new AllGoodFragment());
            } else {
                // Each category page learns which category to show through its arguments bundle,
                // under good_classify_id.
                GoodFragment goodFragment = new GoodFragment();
                Bundle bundle = new Bundle();
                bundle.putString("good_classify_id", classifyBean.getClassifyId());
                goodFragment.setArguments(bundle);
                fragments.add(goodFragment);
            }
        }
        // A new adapter is set because the fragments list now holds different instances.
        pagerAdapter = new GoodPagerAdapter(getChildFragmentManager(), fragments, mList);
        mallViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setListener() {
        mallTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mallViewPager));
    }

    @Override
    public void onTokenInvalid() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDestroyView() {
        // clear() rather than dispose() leaves the container usable, so a recreated view can add a
        // new request to it.
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroyView();
        // Bindings are released only after the base class has handled the view teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
