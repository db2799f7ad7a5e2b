/*
 * Shows one list of TradeBean rows in a RecyclerView using one of two row layouts. The layout is
 * fixed by the type given to the constructor: BUYING rows use Holder01 and COMMISSION rows use
 * Holder02. The caller passes a list through refresh, which redraws every row. Binding fills each
 * row's text and computes a total as trade price times quantity times spill. Row taps and cancel
 * taps are sent to an OnBuyingListener if one is set.
 */
package com.sysarel.yizhisport.main.trade;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.main.exchange.TradeBean;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

class ChildTradeAdapter extends RecyclerView.Adapter{
    /**
     * Kept as the same list object the caller passes in. The fragment's later addAll on that list
     * appears once refresh is called again.
     */
    private List<TradeBean> mList;
    /**
     * Returned as the view type for every position, so one adapter never mixes the two layouts.
     */
    private int type;

    public void refresh(List<TradeBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    ChildTradeAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ChildTradeFragment.BUYING:
                return new Holder01(inflater.inflate(R.layout.item_trade_buying, parent, false));
            case ChildTradeFragment.COMMISSION:
                return new Holder02(inflater.inflate(R.layout.item_trade_commission, parent, false));
        }
        // Any view type other than BUYING or COMMISSION ends here with a null holder.
        return null;
    }

    /**
     * Read at click time rather than bind time, so it can be set after rows are already bound.
     */
    private OnBuyingListener onBuyingListener;

    public void setOnBuyingListener(OnBuyingListener onBuyingListener) {
        this.onBuyingListener = onBuyingListener;
    }

    interface OnBuyingListener {
        void onBuyingDetails(TradeBean tradeBean);

        void onCancelCommission(TradeBean tradeBean);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is only called when getItemCount is above zero, which needs mList to be non-null.
        TradeBean tradeBean = mList.get(position);
        if (holder instanceof Holder01) {
            Holder01 holder01 = (Holder01) holder;

            holder01.name.setText(tradeBean.buyName);
            holder01.quantity.setText(tradeBean.moneyNum);
            holder01.unitPrice.setText(tradeBean.tradePrice);
            holder01.time.setText(tradeBean.buyCreateTime);
            // The spill label and value appear only when spillPrice is strictly above 1; a spill
            // of exactly 1.0 hides both.
            if (tradeBean.spillPrice > 1) {
                holder01.text.setVisibility(View.VISIBLE);
                holder01.tvSpill.setVisibility(View.VISIBLE);
            } else {
                holder01.text.setVisibility(View.GONE);
                holder01.tvSpill.setVisibility(View.GONE);
            }
            // The text is set even when hidden, with one decimal, e.g. a spill of 1.5 shows "1.5".
            holder01.tvSpill.setText(String.format("%.1f",tradeBean.spillPrice));
            String moneyPrice = String.valueOf(Tool.multiply(tradeBean.tradePrice,tradeBean.moneyNum));
            // If Tool.multiply returns the plain product, a price of "2.5" and a quantity of "4"
            // give 10, and a spill of 1.2 then gives 12, shown as "12.00".
            holder01.totalPrice.setText(String.format("%.2f",Tool.multiply(moneyPrice,tradeBean.spillPrice.toString())));
            holder01.itemView.setOnClickListener(view -> {
                if (onBuyingListener != null) {
                    onBuyingListener.onBuyingDetails(tradeBean);
                }
            });
        } else if (holder instanceof Holder02) {
            Holder02 holder02 = (Holder02) holder;
            holder02.quantity.setText(tradeBean.moneyNum);
            holder02.unitPrice.setText(tradeBean.tradePrice);
            holder02.time.setText(tradeBean.buyCreateTime);
            holder02.tvSpill.setText(String.format("%.1f",tradeBean.spillPrice));
            String moneyPrice = String.valueOf(Tool.multiply(tradeBean.tradePrice,tradeBean.moneyNum));
            holder02.totalPrice.setText(String.format("%.2f",Tool.multiply(moneyPrice,tradeBean.spillPrice.toString())));
            // A status of 2 shows the first label and makes the view not clickable. A listener
            // left on a recycled holder from an earlier bind then gets no taps. Any other status
            // shows the second label and sets a fresh cancel listener.
            if (tradeBean.tradeStatus == 2) {
                holder02.cancel.setText("已匹配");
                holder02.cancel.setClickable(false);
                holder02.cancel.setFocusable(false);
            } else {
                holder02.cancel.setText("撤销委托");
                holder02.cancel.setClickable(true);
                holder02.cancel.setFocusable(true);
                holder02.cancel.setOnClickListener(view -> {
                    if (onBuyingListener != null) {
                        onBuyingListener.onCancelCommission(tradeBean);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before the first refresh the list is null, so the adapter reports no rows and never
        // binds.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching _ViewBinding class while the
     * holder is built.
     */
    class Holder01 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.tvSpill)
        TextView tvSpill;
        @BindView(R.id.text)
        TextView text;

        Holder01(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like Holder01 but with a cancel label instead of a name; bound the same way from the
     * commission layout.
     */
    class Holder02 extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.cancel)
        TextView cancel;
        @BindView(R.id.tvSpill)
        TextView tvSpill;
        @BindView(R.id.text)
        TextView text;

        Holder02(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
