/*
 * Shows one user's trades for the status passed in the arguments, page by page. initView reads
 * that status and sets up the list, adapter and presenter. onStart and pull-to-refresh request
 * page one, and load-more requests the current pageNum. The presenter answers through
 * onTradeOrderList, onTokenInvalid or onFailure. Each request's Disposable goes into disposables,
 * which onDestroyView clears.
 */
package com.sysarel.yizhisport.user.new_trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.certificate.PushCertificateActivity;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

public class TradeStatusFragment extends BaseFragment implements TradeStatusView {
    /**
     * Sent to the server as the status filter of the list request.
     */
    static final int STATUS_NO_COMPLETE = 1;
    static final int STATUS_CANCEL = 2;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {STATUS_NO_COMPLETE, STATUS_CANCEL})
    @interface Status {
    }

    @BindView(R.id.tradeRecycler)
    RecyclerView tradeRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    TradeStatusAdapter adapter;

    int status;
    /**
     * The next page to request; it advances only when a page comes back with rows.
     */
    private int pageNum = 1;
    private List<TradeStatusBean> mList;

    TradeStatusPresenter presenter;

    CompositeDisposable disposables = new CompositeDisposable();

    public static TradeStatusFragment newInstance(@Status int status) {
        Bundle args = new Bundle();
        args.putInt("MY_TRADE_STATUS", status);
        TradeStatusFragment fragment = new TradeStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTradeOrderList(List<TradeStatusBean> list) {
        // Page one replaces the list, and later pages append to the object the adapter already
        // holds. Example: page 1 brings 10 rows and pageNum becomes 2; a load-more brings 5, so 15
        // rows show and pageNum becomes 3; the next brings 0, so a toast appears and pageNum stays
        // 3.
        if (pageNum == 1) {
            mList = list;
        } else {
            // If page one never arrived, mList is null and later rows are dropped.
            if (mList != null) mList.addAll(list);
        }
        adapter.refresh(mList);
        if (list.size() > 0) {
            pageNum++;
        } else {
            // An empty first page shows no toast, only an empty list.
            if (pageNum > 1)
                Tool.toast(R.string.no_more_data);
        }
        // The views are null after unbind, so a late reply skips them.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onTokenInvalid() {
        // Opens the login screen and then closes this activity and every other activity.
        startActivity(new Intent(getContext(), LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests, and recycles the rows so their countdowns stop.
        disposables.clear();
        tradeRecycler.setAdapter(null);
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_trade;
    }

    @Override
    protected void initView() {
        // Requires the arguments set by newInstance.
        status = getArguments().getInt("MY_TRADE_STATUS");

        tradeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TradeStatusAdapter();
        tradeRecycler.setAdapter(adapter);
        tradeRecycler.addItemDecoration(new RectItemDecoration(0, 0, 10, 0));

        presenter = new TradeStatusPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the started state reloads page one.
        pageNum = 1;
        disposables.add(presenter.presentMyTradeList(pageNum, status));
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(layout -> {
            pageNum = 1;
            disposables.add(presenter.presentMyTradeList(pageNum, status));
        });
        // Load-more does not change pageNum itself; onTradeOrderList advances it after a page
        // arrives.
        refreshLayout.setOnLoadMoreListener(layout ->
                disposables.add(presenter.presentMyTradeList(pageNum, status)));

        adapter.addOnPayListener(bean -> PushCertificateActivity.start(getContext(), bean));
    }
}
