/*
 * Shows one filtered list of team members, where the filter is the type given to newInstance: all,
 * verified or not verified. initView reads that type from the arguments, sets up a RecyclerView
 * with TeamMemberAdapter and asks TeamPresenter for page 1. The result comes back in onTeamList.
 * The request's Disposable goes into disposables, which onDestroyView clears.
 */
package com.sysarel.yizhisport.user.team;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 我的团队
 */
public class TeamFragment extends BaseFragment implements TeamView {
    /**
     * Sent to the server as the flag of selectTeamList, and also used as the page order in
     * TeamActivity.
     */
    public static final int ALL = 0;
    public static final int VERIFIED = 1;
    public static final int NO_VERIFIED = 2;

    @IntDef({ALL, VERIFIED, NO_VERIFIED})
    @interface Type {
    }

    @BindView(R.id.teamRecycler)
    RecyclerView teamRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    TeamPresenter presenter;
    private int type;
    private TeamMemberAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_team;
    }

    @Override
    protected void initView() {

        // -1 only if the fragment was made without newInstance, which always sets "TYPE".
        type = getArguments().getInt("TYPE", -1);

        teamRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        teamRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new TeamMemberAdapter();
        teamRecycler.setAdapter(adapter);

        presenter = new TeamPresenter(this);
        // Only the first page is requested; nothing here loads further pages.
        disposables.add(presenter.presentTeamList(1, type));
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onTeamList(List<TeamBean> list) {
        adapter.refresh(list);
    }

    /**
     * Created with the fragment, so it exists before initView adds to it; clear() rather than
     * dispose() keeps it usable when the view is rebuilt and initView runs again.
     */
    CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Arguments survive when the system re-creates the fragment, unlike constructor parameters.
     */
    public static TeamFragment newInstance(@Type int type) {

        TeamFragment fragment = new TeamFragment();
        Bundle data = new Bundle();
        data.putInt("TYPE", type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

    }
}
