/*
 * Shows the user's articles as a paged, pull-to-refresh list and opens a detail screen when one is
 * tapped. NoticePresenter fetches pages of five items and calls back onSuccess or onFailure on
 * this activity. pageNum holds the page the next request will ask for. Each request's subscription
 * is collected in disposables so pending requests are cleared when the activity is destroyed.
 */
package com.sysarel.yizhisport.user.article;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.academy.ArticlesAdapter;
import com.sysarel.yizhisport.base.BaseActivity;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.notice.NoticeDetailsActivity;
import com.sysarel.yizhisport.notice.NoticePresenter;
import com.sysarel.yizhisport.notice.NoticeView;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MyArticlesActivity extends BaseActivity implements NoticeView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.articleRecycler)
    RecyclerView articleRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    NoticePresenter presenter;
    private ArticlesAdapter articlesAdapter;
    List<NoticeBean> mList;
    /**
     * Page the next request asks for; it starts at 1 and only advances after a non-empty page
     * arrives.
     */
    int pageNum = 1;
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1, so onSuccess replaces the list instead of appending.
            pageNum = 1;
            disposables.add(presenter.present(pageNum, 5));
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more reuses pageNum as is, because onSuccess already advanced it past the last
            // page received.
            disposables.add(presenter.present(pageNum, 5));
        });
        articlesAdapter.addOnItemClickListener(noticeBean -> {
            Intent intent = new Intent(MyArticlesActivity.this, NoticeDetailsActivity.class);
            intent.putExtra("NOTICE", noticeBean);
            startActivity(intent);
        });
    }

    @Override
    protected void initView() {
        articlesAdapter = new ArticlesAdapter();
        articleRecycler.setLayoutManager(new LinearLayoutManager(this));
        articleRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        articleRecycler.setAdapter(articlesAdapter);
        presenter = new NoticePresenter(this);
        pageNum = 1;
        // Page 1 is requested here, so the list starts loading as soon as the view is built.
        disposables.add(presenter.present(pageNum, 5));
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onSuccess(List<NoticeBean> mList) {
        if (pageNum == 1) {
            // The received list itself is kept, so later pages are appended into that same object.
            this.mList = mList;
        } else {
            if (this.mList != null) {
                this.mList.addAll(mList);
            }
        }
        articlesAdapter.refresh(this.mList);
        // The view fields become null after unbinding, so a late callback must not touch the
        // layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Example: page 1 returns 5 items and pageNum becomes 2; if page 2 returns none, pageNum
        // stays 2 and the no-more-data toast shows. An empty first page shows no toast.
        if (mList.size() > 0) {
            pageNum++;
        } else {
            if (pageNum > 1) {
                Tool.toast(R.string.no_more_data);
            }
        }
    }

    @Override
    public void onFailure() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null){
            // Clearing cancels requests still in flight, so their callbacks cannot reach this
            // destroyed activity.
            disposables.clear();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_articles;
    }
}
