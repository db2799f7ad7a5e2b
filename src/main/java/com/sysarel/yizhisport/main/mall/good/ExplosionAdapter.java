/*
 * Binds a list of GoodBean to cards in the horizontal explosion row, showing price, name and
 * image. A tapped card's productId is reported to a single listener.
 */
package com.sysarel.yizhisport.main.mall.good;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;
import com.sysarel.yizhisport.widget.SquareView;

import java.util.List;

public class ExplosionAdapter extends RecyclerView.Adapter<ExplosionAdapter.Holder> {

	/**
	 * Null until the first refresh; getItemCount reports 0 then, so onBindViewHolder is not
	 * reached with a null list.
	 */
	private List<GoodBean> mList;
	private OnGoodListener onGoodListener;

	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	void addOnGoodListener(OnGoodListener onGoodListener) {
		this.onGoodListener = onGoodListener;
	}

	/**
	 * Keeps the caller's list itself and redraws every row.
	 */
	void refresh(List<GoodBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explosion_good, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		GoodBean bean = mList.get(position);
		holder.goodPrice.setText(String.format("%s 益豆", bean.productPrice));
		holder.goodContent.setText(bean.productName);
		// A missing image falls back to a placeholder resource, which also replaces a recycled
		// holder's previous image.
		if (Tool.isEmpty(bean.productImg)) {
			holder.goodImage.setImageResource(R.mipmap.good_error);
		} else {
			ImageLoader.loadGood(bean.productImg).into(holder.goodImage);
		}
		// The click listener is set again on every bind, so a recycled holder reports the product
		// it now shows; onGoodListener is read at click time.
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

		SquareView goodImage;
		TextView goodContent;
		TextView goodPrice;

		Holder(@NonNull View itemView) {
			super(itemView);
			goodImage = itemView.findViewById(R.id.goodImage);
			goodContent = itemView.findViewById(R.id.goodContent);
			goodPrice = itemView.findViewById(R.id.goodPrice);
		}
	}
}
