/*
 * Shows one tab of trades, buying or commission, picked by the type set in newInstance, and loads
 * it a page at a time through TradePresenter. pageNum and searchKey hold the paging state. Start,
 * refresh, search and cancel reset the state to page 1. onShowRecordList replaces or appends rows
 * and moves pageNum on only when a page has rows. setListener uses the adapter that initView
 * creates, so initView must run first. Requests are kept in one CompositeDisposable that is
 * cleared with the view.
 */
package com.sysarel.yizhisport.main.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.buying.BuyingActivity;
import com.sysarel.yizhisport.listener.TextChangeListener;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.exchange.TradeBean;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

public class ChildTradeFragment extends BaseFragment implements TradeView {

    /**
     * Lint limits newInstance's argument to these two values; they also serve as the adapter's
     * view types.
     */
    @IntDef({BUYING,COMMISSION})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {}
    static final int BUYING = 1;
    static final int COMMISSION = 2;

    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    EditText searchEdit;

    /**
     * Tracks the search field's text on each change; it only takes effect when the search key is
     * pressed.
     */
    String searchContent;
    // The search value of the shown list (null: all of them), which load-more pages on with.
    String searchKey;

    public static ChildTradeFragment newInstance(@Type int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TRADE_TYPE", type);
        ChildTradeFragment fragment = new ChildTradeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int type;
    TradePresenter presenter;
    CompositeDisposable disposables = new CompositeDisposable();
    List<TradeBean> mList;
    private ChildTradeAdapter adapter;
    /**
     * The page to request next. A value of 1 makes the reply replace the list instead of being
     * added to it.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        // Needs the fragment to come from newInstance, which is what puts TRADE_TYPE into the
        // arguments.
        type = getArguments().getInt("TRADE_TYPE");
        recycler = rootView.findViewById(R.id.recycler);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        searchEdit = rootView.findViewById(R.id.searchEdit);
        // Only the buying tab gets a search field.
        if (type == BUYING) {
            searchEdit.setVisibility(View.VISIBLE);
        } else {
            searchEdit.setVisibility(View.GONE);
        }
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChildTradeAdapter(type);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new RectItemDecoration(0, 0, 10, 0));
        presenter = new TradePresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads page 1 with no search, so a search does not survive leaving the
        // screen.
        pageNum = 1;
        searchKey = null;
        disposables.add(presenter.presentTradeList(pageNum, type, null));
    }

    @Override
    protected void setListener() {
        searchEdit.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String search) {
                searchContent = search;
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEdit.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus may be gone after clearFocus(), so hide via the search field's own window token
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                pageNum = 1;
                searchKey = searchContent;
                // Always asks for BUYING, because the field is visible only on that tab.
                disposables.add(presenter.presentTradeList(pageNum, ChildTradeFragment.BUYING, searchKey));
                // Runs after searchKey was copied, so clearing the field does not change this
                // search or the load-more pages after it.
                searchEdit.setText("");
            }
            // Returning false lets the editor also run its default handling of the action.
            return false;
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            // Pull-to-refresh also drops any search in force.
            searchKey = null;
            disposables.add(presenter.presentTradeList(pageNum, type, null));
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Uses pageNum as onShowRecordList left it. After page 1 arrives with rows, pageNum is
            // 2, so this asks for page 2 of the same search.
            disposables.add(presenter.presentTradeList(pageNum, type, searchKey));
        });
        adapter.setOnBuyingListener(new ChildTradeAdapter.OnBuyingListener() {
            @Override
            public void onBuyingDetails(TradeBean tradeBean) {
                BuyingActivity.start(getContext(), tradeBean);
            }

            @Override
            public void onCancelCommission(TradeBean tradeBean) {
                // Only sends the cancel request; the list reloads in onCancelTradeSuccess.
                disposables.add(presenter.presentCancelTrade(tradeBean.tradeId));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests, so no reply reaches the destroyed view.
        disposables.clear();
    }

    @Override
    public void onShowRecordList(List<TradeBean> list) {
        // Page 1 replaces the list, and later pages are appended to it. If a later page arrives
        // while mList is still null, its rows are dropped.
        if (pageNum == 1) {
            mList = list;
        } else if (mList != null) {
            mList.addAll(list);
        }
        adapter.refresh(mList);
        // Example: page 1 has 10 rows, so pageNum becomes 2. If page 2 is empty, the no-more-data
        // toast shows and pageNum stays 2.
        if (list.size() > 0) {
            pageNum++;
        } else if (pageNum > 1) {
            Tool.toast(R.string.no_more_data);
        }
        // Both indicators are stopped whichever gesture started the load.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCancelTradeSuccess() {
        pageNum = 1;
        // Reloads the first page with an empty search string and leaves searchKey unchanged.
        disposables.add(presenter.presentTradeList(pageNum, type, ""));
    }

    /**
     * A rejected token opens the login screen and closes every open activity.
     */
    @Override
    public void onTokenInvalid() {
        startActivity(new Intent(getContext(),LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        // Only stops the indicators; the list and pageNum stay as they were, so the next load-more
        // asks for the same page again.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_child_trade;
    }
}
