package com.sysarel.yizhisport.academy;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.notice.NoticeBean;
import com.sysarel.yizhisport.utils.ImageLoader;

import java.util.List;

/**
 * Articles (notices of type 5): picture, title and time. A tap hands the notice to the listener,
 * which opens it the way the news list does.
 */
public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.Holder> {

    private List<NoticeBean> list;
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NoticeBean bean = list.get(position);
        holder.articleTitle.setText(bean.noticeName);
        holder.articleTime.setText(bean.createTime);
        ImageLoader.loadNews(bean.noticeImage).into(holder.articleImage);
        // The listener is read at click time, so one set after binding still gets clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void refresh(List<NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept, and a new one replaces the old.
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeBean bean);
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView articleImage;
        TextView articleTitle;
        TextView articleTime;

        Holder(@NonNull View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.articleImage);
            articleTitle = itemView.findViewById(R.id.articleTitle);
            articleTime = itemView.findViewById(R.id.articleTime);
        }
    }
}
