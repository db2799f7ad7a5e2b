/*
 * Shows a paged list of one club's members, with pull-to-refresh and load-more. The club id comes
 * from the "CLUB_ID" intent extra. initView requests the first page, and the refresh layout's
 * listeners request later pages through ClubMemberPresenter. The presenter answers through the
 * ClubMemberView callbacks on the main thread. pageNum is shared state: requests send it, a
 * non-empty result advances it, and a refresh resets it to 1. Each returned Disposable goes into
 * one CompositeDisposable.
 */
package com.sysarel.yizhisport.club.member;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 俱乐部会员
 */
public class ClubMemberActivity extends BaseActivity implements ClubMemberView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClubMemberAdapter adapter;
    ClubMemberPresenter presenter;
    private List<MemberBean> mList;
    /**
     * Next page to request; starts at 1 and grows only after a page that returned rows.
     */
    int pageNum = 1;
    private String clubId;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_club_member;
    }

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        // Resetting to 1 makes the next success replace the list instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            disposables.add(presenter.presentClubMember(pageNum, clubId));
        });
        // Load-more sends pageNum unchanged, because the last non-empty success already advanced
        // it to the following page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> disposables.add(presenter.presentClubMember(pageNum, clubId)));
    }

    @Override
    protected void initView() {
        // Registering here lets onTokenInvalid close this screen along with the others through
        // finishAllActivities.
        TheApp.single().putActivity(this);
        clubId = getIntent().getStringExtra("CLUB_ID");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubMemberAdapter();
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new RectItemDecoration(0, 0, 8, 0));
        presenter = new ClubMemberPresenter(this);
        pageNum = 1;
        disposables.add(presenter.presentClubMember(pageNum, clubId));
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClubMemberSuccess(List<MemberBean> list) {
        if (pageNum == 1) {
            mList = list;
        } else if (mList != null) {
            mList.addAll(list);
        }
        adapter.refresh(mList);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Example: page 1 returns 10 rows, so pageNum becomes 2; if page 2 returns none, pageNum
        // stays 2 and the no-more-data toast shows. An empty first page shows no toast.
        if (list.size() > 0) {
            pageNum++;
        } else if (pageNum > 1) {
            Tool.toast(R.string.no_more_data);
        }
    }

    @Override
    public void onFailure() {
        // pageNum is left as it was, so the next load-more asks for the same page again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onTokenInvalid() {
        startLoginActivity();
        TheApp.single().finishAllActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() cancels pending requests so no callback reaches the destroyed activity.
        disposables.clear();
    }
}
