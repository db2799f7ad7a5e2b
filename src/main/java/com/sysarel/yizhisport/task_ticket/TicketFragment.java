/*
 * Shows a refreshable list of tickets whose kind comes from the fragment arguments. TYPE_ALL loads
 * everything in one request with load-more turned off. The other types load page by page and keep
 * the pages in mList. Each request goes through TaskPresenter, which calls back into the TaskView
 * methods here, and every returned Disposable is added to one CompositeDisposable that is cleared
 * when the view is destroyed.
 */
package com.sysarel.yizhisport.task_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.dialog.LoadingDialog;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

public class TicketFragment extends BaseFragment implements TaskView {
    /**
     * Values for the type argument; TYPE_ALL is the only one that skips paging.
     */
    public static final int TYPE_EXPIRED = 0;
    public static final int TYPE_USING = 1;
    public static final int TYPE_ALL = 2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ticketRecycler)
    RecyclerView ticketRecycler;
    TicketAdapter adapter;
    TaskPresenter presenter;
    @IntDef({TYPE_EXPIRED, TYPE_USING, TYPE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    @Type
    int type;
    LoadingDialog loadingDialog;

    /**
     * Next page to request; it starts at 1 and moves forward only after a non-empty page arrives.
     */
    int pageNum;
    /**
     * Pages loaded so far for paged types; the first page replaces it and later pages are
     * appended.
     */
    List<TicketBean> mList;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onTicketList(List<TicketBean> list) {
        // TYPE_ALL results replace the adapter contents directly and never touch pageNum or mList.
        if (type == TYPE_ALL) {
            adapter.refresh(list);
        } else {
            // Trace: page 1 returns 10 items, so mList holds them and pageNum becomes 2; a
            // load-more that returns 0 items leaves mList and pageNum as they were and shows the
            // toast. An empty first page shows no toast.
            if (pageNum == 1) {
                mList = list;
            } else if (mList != null) {
                mList.addAll(list);
            }
            adapter.refresh(mList);
            if (list.size() > 0) {
                pageNum++;
            } else if (pageNum > 1) {
                Tool.toast("没有更多数据了");
            }
        }
        // Unbinding the views in onDestroyView leaves the layout null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onPushTaskSuccess() {
        loadingDialog.hide();
    }

    @Override
    public void onTokenInvalid() {
        loadingDialog.hide();
        startActivity(new Intent(getContext(), LoginActivity.class));
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).finish();
        // Clears the rest of the back stack so only the login screen remains.
        TheApp.single().finishAllActivities();
    }

    @Override
    public void onFailure() {
        loadingDialog.hide();
        // Both refresh and load-more are stopped because the failed request could have come from
        // either gesture.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The type is stored under "TICKET_TYPE", the key initView reads back.
     */
    public static TicketFragment newInstance(@Type int type) {
        TicketFragment fragment = new TicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TICKET_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // A missing argument gives -1, which takes the paged branch below like an expired or
        // in-use list.
        type = getArguments().getInt("TICKET_TYPE", -1);
        if (type == TYPE_ALL) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter gets the type as well, and the decoration adds spacing around each row.
        adapter = new TicketAdapter(type);
        ticketRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ticketRecycler.setAdapter(adapter);
        ticketRecycler.addItemDecoration(new RectItemDecoration(14, 14, 10, 0));
        loadingDialog = new LoadingDialog(getContext());
        presenter = new TaskPresenter(this);
        if (type == TYPE_ALL) {
            disposables.add(presenter.presentTask());
        } else {
            // The first load always starts from page 1 so onTicketList replaces mList instead of
            // appending to it.
            pageNum = 1;
            disposables.add(presenter.presentCustomerTask(pageNum, type));
        }
    }

    /**
     * Uses adapter and presenter, so this must run after initView has created them.
     */
    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(layout -> {
            if (type == TYPE_ALL) {
                disposables.add(presenter.presentTask());
            } else {
                pageNum = 1;
                disposables.add(presenter.presentCustomerTask(pageNum, type));
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Requests the current pageNum, which onTicketList has already moved past the last
            // page loaded.
            disposables.add(presenter.presentCustomerTask(pageNum, type));
        });
        // Pushing a ticket asks for confirmation first; the loading dialog stays up until
        // onPushTaskSuccess, onFailure or onTokenInvalid hides it.
        adapter.setPushListener(taskId -> new TicketExchangeDialog(getContext(), () -> {
            loadingDialog.show();
            disposables.add(presenter.presentPushTask(taskId));
        }).show());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests but keeps the container usable if the view is created
        // again; without it, late responses would reach unbound views.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ticket;
    }
}
