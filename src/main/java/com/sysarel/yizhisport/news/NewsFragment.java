/*
 * One news tab. The news type comes from the fragment arguments. NoticePresenter is asked for that
 * type when the view is created and again on each pull-to-refresh, and its NoticeView callbacks
 * push the list into NewsAdapter and end the refresh animation. Tapping a row opens
 * NoticeDetailsActivity with the bean. Pending requests are cancelled when the view is destroyed.
 */
package com.sysarel.yizhisport.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseFragment;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.notice.NoticeDetailsActivity;
import com.sysarel.yizhisport.notice.NoticePresenter;
import com.sysarel.yizhisport.notice.NoticeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class NewsFragment extends BaseFragment implements NoticeView {

    /**
     * With SOURCE retention, the annotation lets lint check that newStance receives HOT_NEWS or
     * TRADE_NEWS. It has no effect at run time.
     */
    @IntDef({HOT_NEWS, TRADE_NEWS})
    // 一个自定义注解 NewsType
    @Retention(RetentionPolicy.SOURCE)
    @interface NewsType{}

    public static final int HOT_NEWS = 2;
    public static final int TRADE_NEWS = 3;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.newsRecycler)
    RecyclerView newsRecycler;


    private int newType;

    private NewsAdapter adapter;

    CompositeDisposable disposables = new CompositeDisposable();

    private NoticePresenter presenter;

    @Override
    public void onSuccess(List<NoticeBean> list) {
        adapter.refresh(list);
        // Checked for null because unbinding in onDestroyView sets the bound views back to null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onFailure() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The type is stored under the "NEWS" argument key, so it survives when the system recreates
     * the fragment.
     */
    public static NewsFragment newStance(@NewsType int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("NEWS", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // A missing argument reads as -1. Any value other than HOT_NEWS falls into the else branch
        // below and loads TRADE_NEWS.
        newType = getArguments().getInt("NEWS", -1);

        adapter = new NewsAdapter();
        newsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        newsRecycler.setAdapter(adapter);
        newsRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        presenter = new NoticePresenter(this);

        if (newType == HOT_NEWS) {
            disposables.add(presenter.present(1, HOT_NEWS));
        } else {
            disposables.add(presenter.present(1, TRADE_NEWS));
        }
    }

    @Override
    protected void setListener() {
        // Each refresh requests with 1 again, so the adapter's list is replaced rather than
        // extended.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (newType == HOT_NEWS) {
                disposables.add(presenter.present(1, HOT_NEWS));
            } else {
                disposables.add(presenter.present(1, TRADE_NEWS));
            }
        });
        adapter.addOnItemClickListener(bean -> {
            Intent intent = new Intent(getContext(), NoticeDetailsActivity.class);
            intent.putExtra("NOTICE", bean);
            startActivity(intent);
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            // clear() disposes the pending requests but keeps the composite usable, because the
            // same field is added to again if the view is created once more.
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
