/*
 * Shows one category's products in a two-column grid with pull-to-refresh and load-more. The
 * category id comes from the fragment arguments and is sent with every page request through
 * GoodPresenter. Results arrive through the GoodView callbacks onProductList, onTokenInvalid and
 * onFailure. pageNum is shared between the requests and onProductList, and it advances only when a
 * page has items. Each request's Disposable goes into one CompositeDisposable that is cleared when
 * the view is destroyed.
 */
package com.sysarel.yizhisport.main.mall.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.TheApp;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.mall.details.GoodDetailsActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

/**
 * 商品页面 -- 商品列表
 */
public class GoodFragment extends Fragment implements GoodView {

	CompositeDisposable disposables = new CompositeDisposable();
	String classifyId;
	SmartRefreshLayout refreshLayout;
	RecyclerView goodRecycler;
	GoodAdapter goodAdapter;

	GoodPresenter presenter;

	List<GoodBean> mList;
	int pageNum = 1;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.child_fragment_good, container, false);
		initView(rootView);
		setListener();
		return rootView;
	}

	private void setListener() {
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			pageNum = 1;
			disposables.add(presenter.presentProductList(pageNum, classifyId));
		});
		refreshLayout.setOnLoadMoreListener(refreshLayout -> disposables.add(presenter.presentProductList(pageNum, classifyId)));
		goodAdapter.addOnGoodListener(id -> {
			Intent intent = new Intent(getContext(), GoodDetailsActivity.class);
			intent.putExtra("productId", id);
			startActivity(intent);
		});
	}

	private void initView(View rootView) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments classifyId stays null and is still sent with each request.
			classifyId = bundle.getString("good_classify_id");
		}
		refreshLayout = rootView.findViewById(R.id.refreshLayout);
		goodRecycler = rootView.findViewById(R.id.goodRecycler);
		// Unlike the all-goods grid, this layout manager keeps normal vertical scrolling.
		goodRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
		goodAdapter = new GoodAdapter();
		goodRecycler.setAdapter(goodAdapter);
		goodRecycler.addItemDecoration(new RectItemDecoration(4, 4, 8, 8));
		presenter = new GoodPresenter(this);
		pageNum = 1;
		disposables.add(presenter.presentProductList(pageNum, classifyId));
	}

	@Override
	public void onProductList(List<GoodBean> goodList) {
		// Page 1 replaces mList with the new list; later pages are appended into it, and the
		// adapter redraws the whole list.
		if (pageNum == 1) {
			mList = goodList;
		} else {
			if (mList != null) {
				mList.addAll(goodList);
			}
		}
		goodAdapter.refresh(mList);
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
		// Example: pages 1 and 2 return items and page 3 returns none. pageNum stays 3, the
		// no-more-data toast shows, and the next load-more asks for page 3 again.
		if (goodList.size() > 0) {
			pageNum++;
		} else {
			if (pageNum > 1) {
				Tool.toast(R.string.no_more_data);
			}
		}
	}

	@Override
	public void onTokenInvalid() {
		// Stops the indicators before leaving, because this path does not go through onFailure.
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
		startActivity(new Intent(getContext(), LoginActivity.class));
		Objects.requireNonNull(getActivity()).finish();
		// 销毁其他页面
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
		if (disposables != null) {
			disposables.clear();
		}
	}

}
