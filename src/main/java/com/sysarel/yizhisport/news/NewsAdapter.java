/*
 * RecyclerView adapter that shows NoticeBean items in one of two row layouts. getItemViewType
 * returns each bean's noticeType. onCreateViewHolder inflates the hot or trade layout based on
 * that type, and onBindViewHolder fills the row according to which holder class it received. The
 * list is replaced as a whole through refresh, and row clicks are passed to the listener set with
 * addOnItemClickListener.
 */
package com.sysarel.yizhisport.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.utils.ImageLoader;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * These values must match the noticeType carried by the beans. For example, a bean with
     * noticeType 2 gets item_hot_news and one with 3 gets item_trade_news.
     */
    private static final int HOT_NEWS = 2;
    private static final int TRADE_NEWS = 3;

    private List<NoticeBean> list;

    private NewsAdapter.OnItemClickListener onItemClickListener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HOT_NEWS) {
            View view = inflater.inflate(R.layout.item_hot_news, parent, false);
            return new HotHolder(view);
        } else if (viewType == TRADE_NEWS) {
            View view = inflater.inflate(R.layout.item_trade_news, parent, false);
            return new TradeHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeBean bean = list.get(position);
        if (holder instanceof HotHolder) {
            HotHolder hotHolder = (HotHolder) holder;
            // Hot rows prefix the creation time with a fixed label. Trade rows show the time
            // alone.
            hotHolder.nameAndTime.setText("热点新闻 | " +bean.createTime);
            hotHolder.newsTitle.setText(bean.noticeName);
            ImageLoader.loadNews(bean.noticeImage).into(hotHolder.newImage);
        } else if (holder instanceof TradeHolder) {
            TradeHolder tradeHolder = (TradeHolder) holder;
            tradeHolder.nameAndTime.setText(bean.createTime);
            tradeHolder.newsTitle.setText(bean.noticeName);
            ImageLoader.loadNews(bean.noticeImage).into(tradeHolder.newImage);
        }

        // The listener is read when the row is clicked, not when it is bound, so a listener added
        // after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until the first refresh, so the RecyclerView can be given this adapter before
        // any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This method is used only once a list exists, because getItemCount reports 0 while list
        // is null.
        return list.get(position).noticeType;
    }

    /**
     * The new list is kept by reference and all rows are redrawn. A null list simply shows
     * nothing.
     */
    public void refresh(List<NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class HotHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newImage)
        ImageView newImage;
        @BindView(R.id.newsTitle)
        TextView newsTitle;
        @BindView(R.id.nameAndTime)
        TextView nameAndTime;

        HotHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TradeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newImage)
        ImageView newImage;
        @BindView(R.id.newsTitle)
        TextView newsTitle;
        @BindView(R.id.nameAndTime)
        TextView nameAndTime;

        TradeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    void addOnItemClickListener(NewsAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(NoticeBean bean);
    }
}
