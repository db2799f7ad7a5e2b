/*
 * One page of the order tabs: loads the orders of one status, page by page, and lets the user act
 * on them. initView reads the type from the arguments, builds the list and the presenter, and
 * requests page 1. Refresh restarts at page 1, load-more asks for the current pageNum, and results
 * come back through the OrderView callbacks. pageNum is shared by all these paths; apart from
 * resets to 1, it advances only when a page returns rows. Each request's Disposable goes into
 * disposables, which onDestroyView clears so that a late reply triggers no callback.
 */
package com.sysarel.yizhisport.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

public class OrderFragment extends BaseFragment implements OrderView {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_WAIT_PAY = 1;
    public static final int TYPE_WAIT_SHIP = 2;
    public static final int TYPE_WAIT_RECEIPT = 3;
    public static final int TYPE_COMPLETED = 4;

    /**
     * Marker annotation on newInstance's parameter. It declares no members and enforces no values.
     */
    @interface Type {
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.orderRecycler)
    RecyclerView orderRecycler;
    private OrderPresenter presenter;
    int type;
    /**
     * The next page to request. At 1, the next reply replaces the list instead of appending to it.
     */
    int pageNum = 1;

    List<OrderBean> mList;
    OrderAdapter orderAdapter;

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Example: the first load at pageNum 1 returns 10 rows, replaces mList and sets pageNum to 2.
     * Load-more then fetches page 2 and appends it. An empty page when pageNum is 2 or more shows
     * the no-more-data toast and leaves pageNum unchanged, so the next pull asks for the same
     * page.
     */
    @Override
    public void onOrderList(List<OrderBean> list) {
        if (pageNum == 1) {
            mList = list;
        } else {
            // Appending needs an existing list. If the first page never arrived, later pages are
            // dropped.
            if (mList != null) {
                mList.addAll(list);
            }
        }
        orderAdapter.refresh(mList);
        // refreshLayout can be null once the view is unbound. Finishing both states covers
        // whichever of refresh or load-more started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (list.size() > 0) {
            pageNum++;
        } else {
            if (pageNum > 1) {
                Tool.toast(R.string.no_more_data);
            }
        }
    }

    @Override
    public void onCancelOrderSuccess() {
        // Reloads from page 1 so the list reflects the cancellation.
        pageNum = 1;
        disposables.add(presenter.presentOrderList(pageNum, type));
    }

    @Override
    public void onTokenInvalid() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        // Finishes the host activity, then asks TheApp to finish all registered activities, after
        // starting the login screen.
        Objects.requireNonNull(getActivity()).finish();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        // A failed refresh or load-more ends its spinner too.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public static OrderFragment newInstance(@Type int type) {
        Bundle args = new Bundle();
        // initView reads the type back under this same key.
        args.putInt("ORDER_TYPE", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        // Keeping the type in the arguments preserves it when the system recreates the fragment.
        type = getArguments().getInt("ORDER_TYPE");
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter();
        orderRecycler.setAdapter(orderAdapter);
        orderRecycler.addItemDecoration(new RectItemDecoration(10, 10, 10, 0));
        presenter = new OrderPresenter(this);
        pageNum = 1;
        disposables.add(presenter.presentOrderList(pageNum, type));
    }

    @Override
    protected void setListener() {

        refreshLayout.setOnRefreshListener(layout -> {
            pageNum = 1;
            disposables.add(presenter.presentOrderList(pageNum, type));
        });

        // Uses pageNum as left by the last non-empty reply, which already points past the pages
        // loaded so far.
        refreshLayout.setOnLoadMoreListener(layout ->  disposables.add(presenter.presentOrderList(pageNum, type)));

        orderAdapter.setOnOrderClickListener((status, orderId) -> {

            // Only status 2 calls the server. Statuses 1 and 3 just show a toast, and other
            // statuses have a hidden, unclickable button.
            switch (status) {
                case 1:
                    //立即付款
                    Tool.toast("付款");
                    break;
                case 2:
                    //待发货
                    Tool.toast("取消订单");
                    disposables.add(presenter.presentCancelOrder(orderId));
                    break;
                case 3:
                    Tool.toast("查看物流");
                    break;
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
        }
        // The views are released only after the pending requests are cleared, so no callback
        // writes to fields that are already nulled.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
