/*
 * Shows trade orders in a RecyclerView. refresh installs a list, getItemViewType picks one of two
 * row layouts from each bean's tradeStatus, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder passes the holder to onHolder01 or onHolder02 to fill its texts. Pending rows
 * also start a countdown, keep the returned timer on the holder and send taps to the listener set
 * through addOnPayListener. onViewRecycled cancels a stored timer.
 */
package com.sysarel.yizhisport.user.new_trade;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

/**
 * Lists trade orders in two row layouts chosen by tradeStatus. Status 2 or 3 gets the pending
 * layout with a countdown and a tap action. Status 5, and any other, gets the cancelled layout.
 */
public class TradeStatusAdapter extends RecyclerView.Adapter {
    /**
     * View-type keys are compared only with each other, so any two distinct ints would do.
     */
    private static final int NO_COMPLETED = 1111;
    private static final int CANCEL = 2222;

    /**
     * Null until the first refresh; getItemCount then reports zero, so no other method reads it
     * before it is set.
     */
    private List<TradeStatusBean> mList;

    private OnPayClickListener clickListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    void addOnPayListener(OnPayClickListener listener) {
        clickListener = listener;
    }

    /**
     * Keeps the caller's list object itself, so rows the fragment appends to that same list appear
     * after the next notify.
     */
    public void refresh(List<TradeStatusBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        TradeStatusBean tradeOrderBean = mList.get(position);
        // Statuses 2 and 3 get the pending layout; 5 and every other status, e.g. a completed
        // trade, get the layout without countdown or action.
        if (tradeOrderBean.tradeStatus == 5) {
            return CANCEL;
        } else if (tradeOrderBean.tradeStatus == 2 || tradeOrderBean.tradeStatus == 3) {
            return NO_COMPLETED;
        }
        return CANCEL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // getItemViewType produces only NO_COMPLETED or CANCEL, and these two branches cover both.
        if (viewType == NO_COMPLETED) {
            View view = inflater.inflate(R.layout.item_trade_status_01, viewGroup, false);
            return new Holder01(view);
        } else if (viewType == CANCEL) {
            View view = inflater.inflate(R.layout.item_trade_status_02, viewGroup, false);
            return new Holder02(view);
        }
        return null;
    }

    /**
     * Counts down from time milliseconds in one-second ticks and shows hh : mm : ss. Zero or
     * negative time shows 00 : 00 : 00 at once. Returns the running timer, or null.
     */
    private CountDownTimer downTime(long time, final TextView downTime) {
        // The remaining time is counted down in steps of 1000 ms; onFinish writes the zero text
        // when it runs out.
        if (time > 0) {
            return new CountDownTimer(time, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    if (downTime != null) {
                        // Whole days are split off and not shown, so hours never pass 23. Example:
                        // 90,061,000 ms gives day 1 and l 3,661,000, then hour 1, min 1 and s 1,
                        // shown as 01 : 01 : 01.
                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long l = millisUntilFinished - day * 24 * 60 * 60 * 1000;
                        long hour = l / (60 * 60 * 1000);
                        long l1 = l - hour * 60 * 60 * 1000;
                        long min = l1 / (60 * 1000);
                        long l2 = l1 - min * 60 * 1000;
                        long s = l2 / 1000;
                        // Each part is padded to two digits, so 5 shows as 05 and 12 stays 12.
                        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
                        String minStr = min < 10 ? "0" + min : String.valueOf(min);
                        String sStr = s < 10 ? "0" + s : String.valueOf(s);
                        downTime.setText(hourStr + " : " + minStr + " : " + sStr);
                    }
                }

                @Override
                public void onFinish() {
                    if (downTime != null)
                        downTime.setText("00 : 00 : 00");
                }
            }.start();
        } else {
            if (downTime != null)
                downTime.setText("00 : 00 : 00");
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TradeStatusBean tradeOrderBean = mList.get(i);
        if (viewHolder instanceof Holder01) {
            onHolder01((Holder01) viewHolder, tradeOrderBean);
        } else if (viewHolder instanceof Holder02) {
            onHolder02((Holder02) viewHolder, tradeOrderBean);
        }
    }

    @SuppressLint("DefaultLocale")
    private void onHolder01(Holder01 holder, TradeStatusBean tradeOrderBean) {
        // tradePrice, createTime and moneyNum are strings from the server and are shown unchanged;
        // only spillPrice is formatted, to one decimal.
        holder.unitPrice.setText(tradeOrderBean.tradePrice);
        holder.tvSpill.setText(String.format("%.1f", tradeOrderBean.spillPrice));
        holder.time.setText(tradeOrderBean.createTime);
        holder.quantity.setText(tradeOrderBean.moneyNum);

        // The total is built in two steps through Tool.multiply. First spillPrice is combined with
        // tradePrice, then that result is turned back into a string and combined with moneyNum.
        // The final value is shown with two decimals.
        String multiply = Tool.multiply(tradeOrderBean.spillPrice.toString(), tradeOrderBean.tradePrice).toString();
        holder.totalPrice.setText(String.format("%.2f", Tool.multiply(multiply, tradeOrderBean.moneyNum)));

        // The row reads 求购 when the stored user id matches buyId and 出售 otherwise; the status
        // branches on both sides are the same.
        boolean isBuyer = tradeOrderBean.buyId.equals(Hawk.getUserId());
        boolean is2 = tradeOrderBean.tradeStatus == 2;
        boolean is3 = tradeOrderBean.tradeStatus == 3;
        if (isBuyer) {
            holder.status01.setText("求购");
            if (is2) {
                holder.status02.setText("待付款");
                // tradeFinishTime shows only until the countdown's first tick, which fires at
                // start; if the deadline has passed, the zero text replaces it at once.
                holder.downTime.setText(tradeOrderBean.tradeFinishTime);
                // Each branch sets visibility both ways, because a reused holder keeps whatever
                // the row it last showed left behind.
                holder.downTime.setVisibility(View.VISIBLE);
                holder.text3.setVisibility(View.VISIBLE);
                holder.toPay.setText("待付款");
                // tradeMatchLong is read as an epoch-millisecond deadline. If it lies 65,000 ms
                // ahead, the first tick shows 00 : 01 : 05.
                long toPayTime = tradeOrderBean.tradeMatchLong - System.currentTimeMillis();
                holder.timer = downTime(toPayTime, holder.downTime);
            } else if (is3) {
                holder.status02.setText("待确认");
                holder.downTime.setVisibility(View.INVISIBLE);
                holder.text3.setVisibility(View.INVISIBLE);
                holder.toPay.setText("待确认");
            }
        } else {
            holder.status01.setText("出售");
            if (is2) {
                holder.status02.setText("待付款");
                holder.downTime.setText(tradeOrderBean.tradeFinishTime);
                holder.downTime.setVisibility(View.VISIBLE);
                holder.text3.setVisibility(View.VISIBLE);
                holder.toPay.setText("待付款");
                long toPayTime = tradeOrderBean.tradeMatchLong - System.currentTimeMillis();
                holder.timer = downTime(toPayTime, holder.downTime);
            } else if (is3) {
                holder.status02.setText("待确认");
                holder.downTime.setVisibility(View.INVISIBLE);
                holder.text3.setVisibility(View.INVISIBLE);
                holder.toPay.setText("待确认");
            }
        }
        // A new listener is set on each bind, so the lambda holds the bean of the row now shown.
        // clickListener is read at tap time, so a listener added after binding still receives the
        // tap.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onPay(tradeOrderBean);
        });
    }

    @SuppressLint("DefaultLocale")
    private void onHolder02(Holder02 holder, TradeStatusBean tradeOrderBean) {
        // Cancelled rows show the same price, quantity and total fields; status01 and status02 are
        // bound but not written here.
        holder.unitPrice.setText(tradeOrderBean.tradePrice);
        holder.time.setText(tradeOrderBean.createTime);
        holder.tvSpill.setText(String.format("%.1f", tradeOrderBean.spillPrice));
        holder.quantity.setText(tradeOrderBean.moneyNum);

        String multiply = Tool.multiply(tradeOrderBean.spillPrice.toString(), tradeOrderBean.tradePrice).toString();
        holder.totalPrice.setText(String.format("%.2f", Tool.multiply(multiply, tradeOrderBean.moneyNum)));
    }

    /**
     * A holder leaves its row here, before it is bound to another row or dropped with the list, so
     * its countdown stops writing into the reused text view.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only Holder01 has a timer; Holder02 rows have nothing to stop.
        if (holder instanceof Holder01 && ((Holder01) holder).timer != null) {
            ((Holder01) holder).timer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    interface OnPayClickListener {
        void onPay(TradeStatusBean bean);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * TradeStatusAdapter$Holder01_ViewBinding.
     */
    class Holder01 extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status01)
        TextView status01;
        @BindView(R.id.status02)
        TextView status02;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.tvSpill)
        TextView tvSpill;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.downTime)
        TextView downTime;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.toPay)
        TextView toPay;
        /**
         * Not a bound view; onHolder01 assigns it from downTime's return value.
         */
        CountDownTimer timer;

        Holder01(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder02 extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status01)
        TextView status01;
        @BindView(R.id.status02)
        TextView status02;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.tvSpill)
        TextView tvSpill;
        @BindView(R.id.totalPrice)
        TextView totalPrice;

        Holder02(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
