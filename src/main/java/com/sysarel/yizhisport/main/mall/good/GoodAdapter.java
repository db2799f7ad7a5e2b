/*
 * Binds a list of GoodBean to cells in the two-column product grids used by both AllGoodFragment
 * and GoodFragment. A tapped cell's productId is reported to a single listener.
 */
package com.sysarel.yizhisport.main.mall.good;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.widget.SquareView;

import java.util.List;

public class GoodAdapter extends RecyclerView.Adapter<GoodAdapter.Holder> {

	/**
	 * Shared with the calling fragment, which appends later pages into this same list before
	 * calling refresh again.
	 */
	private List<GoodBean> mList;
	private OnGoodListener onGoodListener;

	void addOnGoodListener(OnGoodListener onGoodListener) {
		this.onGoodListener = onGoodListener;
	}

	public void refresh(List<GoodBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		GoodBean bean = mList.get(position);
		holder.goodContent.setText(bean.productName);
		// The price string is shown as stored, followed by a fixed unit suffix; a null price
		// prints as null.
		holder.goodPrice.setText(bean.productPrice + " 益豆");
		if (Tool.isEmpty(bean.productImg)) {
			holder.goodImage.setImageResource(R.mipmap.good_error);
		} else {
			ImageLoader.loadGood(bean.productImg).into(holder.goodImage);
		}
		// Set again on every bind so a recycled holder reports its current product; onGoodListener
		// is read at click time.
		holder.itemView.setOnClickListener(view -> {
			if (onGoodListener != null) {
				onGoodListener.onGoodCLick(bean.productId);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	class Holder extends RecyclerView.ViewHolder {

		@BindView(R.id.goodImage)
		SquareView goodImage;
		@BindView(R.id.goodContent)
		TextView goodContent;
		@BindView(R.id.goodPrice)
		TextView goodPrice;

		Holder(@NonNull View itemView) {
			super(itemView);
			// Fills the @BindView fields from itemView through GoodAdapter$Holder_ViewBinding.
			ButterKnife.bind(this, itemView);
		}
	}
}
