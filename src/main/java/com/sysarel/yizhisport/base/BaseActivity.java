/*
 * Runs one fixed start-up order for every screen that extends it: set the layout the subclass
 * names, bind its annotated views with ButterKnife, install its toolbar if getToolbar returns one,
 * then call initView and setListener. startLoginActivity gives any subclass the same way to open
 * the login screen.
 */
package com.sysarel.yizhisport.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.sysarel.yizhisport.login.LoginActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, because the binding looks every
        // annotated view up by id inside it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        mContext = this;
        // A subclass without a toolbar returns null here and keeps whatever action bar its theme
        // gives.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // initView runs before setListener: several screens set up views that their listeners use.
        initView();
        setListener();
    }

    protected void startLoginActivity() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract Toolbar getToolbar();

    protected abstract void initView();

    protected abstract void setListener();
}
