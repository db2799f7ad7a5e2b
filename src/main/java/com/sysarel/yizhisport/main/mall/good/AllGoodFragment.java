/*
 * Shows the mall's all-goods tab: a banner, a horizontal row of explosion goods and a paged
 * two-column grid of popular goods, all inside a pull-to-refresh layout. onCreateView finds the
 * views, wires the adapters and starts the first three loads through AllGoodPresenter. The
 * presenter's results come back on the main thread through the AllGoodView callbacks. Each
 * request's Disposable is held in one CompositeDisposable that is cleared in onDestroyView.
 * pageNum is shared between the request side and onShowPopular: requests read it, and only a
 * non-empty popular page advances it.
 */
package com.sysarel.yizhisport.main.mall.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.banner.Banner;
import com.sysarel.yizhisport.login.LoginActivity;
import com.sysarel.yizhisport.main.home.BannerBean;
import com.sysarel.yizhisport.main.mall.MallFragment;
import com.sysarel.yizhisport.main.mall.details.GoodDetailsActivity;
import com.sysarel.yizhisport.utils.RectItemDecoration;
import com.sysarel.yizhisport.utils.Tool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

/**
 * 商品页面 -- 全部商品
 */
public class AllGoodFragment extends Fragment implements AllGoodView {

	View rootView;

	Banner banner;
	RecyclerView explosionRecycler;
	RecyclerView goodRecycler;
	SmartRefreshLayout refreshLayout;
	TextView explosionMore;
	TextView popularMore;

	ExplosionAdapter explosionAdapter;
	GoodAdapter goodAdapter;

	/**
	 * Holds every request this fragment starts so onDestroyView can cancel them together; clear,
	 * unlike dispose, keeps the container usable for a recreated view.
	 */
	CompositeDisposable disposables = new CompositeDisposable();

	AllGoodPresenter presenter;

	/**
	 * Backing list handed to goodAdapter; on page 1 it is the presenter's new list itself, and
	 * later pages are appended into it.
	 */
	List<GoodBean> mList;
	/**
	 * Next popular page to request, starting at 1. Example: after pages 1 and 2 both return items
	 * it is 3, so load-more asks for page 3.
	 */
	int pageNum = 1;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.child_fragment_all_good, container, false);
		initViewById();
		setListener();
		return rootView;
	}

	private void setListener() {
		// Pull-to-refresh reloads all three sections and resets paging, so the popular list is
		// replaced rather than appended.
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			disposables.add(presenter.presentBanner());
			disposables.add(presenter.presentExplosionGood());
			pageNum = 1;
			disposables.add(presenter.presentPopularGood(pageNum));
		});
		// Load-more reuses the current pageNum, which onShowPopular has already advanced past the
		// last non-empty page.
		refreshLayout.setOnLoadMoreListener(refreshLayout -> disposables.add(presenter.presentPopularGood(pageNum)));
		explosionAdapter.addOnGoodListener(id -> {
			Intent intent = new Intent(getContext(), GoodDetailsActivity.class);
			intent.putExtra("productId", id);
			startActivity(intent);
		});
		goodAdapter.addOnGoodListener(id -> {
			Intent intent = new Intent(getContext(), GoodDetailsActivity.class);
			intent.putExtra("productId", id);
			startActivity(intent);
		});
		// The banner hands each image item back as an Object, so path must be a BannerBean, as set
		// through onShowBanner.
		banner.setImageLoader((context, path, imageView) -> {
			BannerBean item = (BannerBean) path;
			RequestOptions options = new RequestOptions()
					.placeholder(R.mipmap.banner_error)
					.error(R.mipmap.banner_error)
					.diskCacheStrategy(DiskCacheStrategy.ALL);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(context).load(item.bannerImage).apply(options).into(imageView);
		});
		// Both more links ask the parent MallFragment to switch tab; requireNonNull throws if this
		// fragment has no parent fragment.
		explosionMore.setOnClickListener(view -> Objects.requireNonNull((MallFragment) getParentFragment()).checkTab());
		popularMore.setOnClickListener(view -> Objects.requireNonNull((MallFragment) getParentFragment()).checkTab());
	}

	private void initViewById() {
		refreshLayout = rootView.findViewById(R.id.refreshLayout);
		banner = rootView.findViewById(R.id.banner);
		explosionRecycler = rootView.findViewById(R.id.explosionRecycler);
		goodRecycler = rootView.findViewById(R.id.goodRecycler);
		explosionMore = rootView.findViewById(R.id.explosionMore);
		popularMore = rootView.findViewById(R.id.popularMore);
		explosionAdapter = new ExplosionAdapter();
		explosionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		explosionRecycler.setAdapter(explosionAdapter);
		explosionRecycler.addItemDecoration(new RectItemDecoration(8, 8, 4, 4));
		goodAdapter = new GoodAdapter();
		// This layout manager reports that it cannot scroll vertically, so the grid never scrolls
		// vertically on its own.
		goodRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		goodRecycler.setAdapter(goodAdapter);
		goodRecycler.addItemDecoration(new RectItemDecoration(6, 6, 4, 4));
		// Created before the first loads below because they call it; it keeps this fragment as the
		// view that receives results.
		presenter = new AllGoodPresenter(this);
		// The first load fetches the banner, the hot goods and page 1 of popular goods.
		disposables.add(presenter.presentBanner());
		disposables.add(presenter.presentExplosionGood());
		pageNum = 1;
		disposables.add(presenter.presentPopularGood(pageNum));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (disposables != null) {
			disposables.clear();
		}
	}

	@Override
	public void onShowBanner(List<BannerBean> bannerList) {
		banner.setImages(bannerList);
		// Each of the three success callbacks finishes both refresh and load-more, so the
		// indicator stops at the first response that arrives, not the last.
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
		banner.start();
	}

	@Override
	public void onShowExplosionGood(List<GoodBean> goodList) {
		explosionAdapter.refresh(goodList);
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onShowPopular(List<GoodBean> goodList) {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
		// Page 1 replaces the list, and later pages append to it. Example: page 1 brings 10 items,
		// page 2 brings 4, and the adapter then shows 14.
		if (pageNum == 1) {
			mList = goodList;
		} else {
			if (mList != null) {
				mList.addAll(goodList);
			}
		}
		goodAdapter.refresh(mList);
		// pageNum advances only on a non-empty page, so load-more after an empty page asks for the
		// same page again; an empty first page shows an empty grid without the toast.
		if (goodList.size() > 0) {
			pageNum++;
		} else {
			if (pageNum > 1) {
				Tool.toast(R.string.no_more_data);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Autoplay starts in onResume and stops in onPause.
		banner.startAutoPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		banner.stopAutoPlay();
	}

	@Override
	public void onTokenInvalid() {
		// Opens the login screen and finishes the hosting activity; requireNonNull throws if the
		// fragment is no longer attached.
		startActivity(new Intent(getContext(), LoginActivity.class));
		Objects.requireNonNull(getActivity()).finish();
	}

	@Override
	public void onFailure() {
		// Only stops the indicators; both lists keep what they already show.
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

}
