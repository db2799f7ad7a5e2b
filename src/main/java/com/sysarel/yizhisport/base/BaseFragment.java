/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, then
 * calls the subclass's setup hooks. It also reads the platform status bar height once, in
 * onCreate.
 */
package com.sysarel.yizhisport.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Objects;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Unbinder unbinder;

    protected int statusBarHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays 0 when the platform dimension is missing, since getIdentifier then returns 0.
        statusBarHeight = 0;
        // requireNonNull throws if the fragment has no context yet.
        int resourceId = Objects.requireNonNull(getContext()).getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Views are bound before initView, and listeners are set after it, so both hooks can use
        // the bound fields.
        initView();
        setListener();
        return rootView;
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void setListener();


}
