/*
 * A small stand-in for SmartRefreshLayout's RefreshLayout, written for this app: only the
 * members the app calls. SmartRefreshLayout is the one implementation.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
