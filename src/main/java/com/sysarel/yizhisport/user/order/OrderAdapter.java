/*
 * Renders a list of OrderBean as order rows and reports button taps to a listener. refresh swaps
 * in the list reference the caller passes and redraws all rows. onBindViewHolder fills the text
 * and image, then picks the status label, button caption and button state from orderStatus. A tap
 * passes the row's status and order id to OnOrderClickListener, which OrderFragment uses to choose
 * between paying, cancelling and tracking.
 */
package com.sysarel.yizhisport.user.order;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {

    /**
     * Held by reference, not copied: OrderFragment appends to this same list on load-more and then
     * calls refresh with it.
     */
    List<OrderBean> mList;

    private OnOrderClickListener onOrderClickListener;

    interface OnOrderClickListener {
        void onOrderStatus(int status, String orderId);
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    /**
     * Null is accepted and shows an empty list, because getItemCount treats null as zero.
     */
    public void refresh(List<OrderBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        OrderBean orderBean = mList.get(position);
        ImageLoader.loadGood(orderBean.productImg).into(holder.goodImage);
        // The total is orderPrice and orderNum passed through Tool.multiply and shown as a double,
        // so both strings must hold numbers.
        holder.totalPrice.setText(String.valueOf(Tool.multiply(orderBean.orderPrice, orderBean.orderNum).doubleValue()));
        // For example, an orderNum of "3" shows as "x 3".
        holder.quantity.setText(String.format("x %s", orderBean.orderNum));
        holder.goodName.setText(orderBean.productName);
        holder.orderTime.setText(orderBean.createTime);

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps. With none set, taps do nothing.
        holder.button.setOnClickListener(v -> {
            if (onOrderClickListener != null) {
                onOrderClickListener.onOrderStatus(orderBean.orderStatus, orderBean.orderId);
            }
        });

        // recycled holders may still have the button hidden
        holder.button.setVisibility(View.VISIBLE);
        // Statuses 1 to 3 keep a visible, clickable button. Status 4 and any other value,
        // including 0, hide the button and make it unclickable. Every branch sets the label and
        // the clickable state, so a recycled row never keeps the previous order's state.
        switch (orderBean.orderStatus) {
            case 1:
                holder.orderStatus.setText("等待买家付款");
                holder.button.setText("立即付款");
                holder.button.setClickable(true);
                break;
            case 2:
                holder.orderStatus.setText("待发货");
                holder.button.setText("取消订单");
                holder.button.setClickable(true);
                break;
            case 3:
                holder.orderStatus.setText("待收货");
                holder.button.setText("查看物流");
                holder.button.setClickable(true);
                break;
            case 4:
                holder.orderStatus.setText("交易成功");
                holder.button.setVisibility(View.INVISIBLE);
                holder.button.setClickable(false);
                break;
            default:
                holder.orderStatus.setText("订单已取消");
                holder.button.setVisibility(View.INVISIBLE);
                holder.button.setClickable(false);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Zero until the first refresh supplies a list.
        return mList == null ? 0 : mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.orderTime)
        TextView orderTime;
        @BindView(R.id.orderStatus)
        TextView orderStatus;
        @BindView(R.id.goodImage)
        ImageView goodImage;
        @BindView(R.id.goodName)
        TextView goodName;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.goodModel)
        TextView goodModel;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.button)
        Button button;

        Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
