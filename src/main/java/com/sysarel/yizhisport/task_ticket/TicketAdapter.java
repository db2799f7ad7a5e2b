/*
 * Shows a list of TicketBean rows in one of three layouts, chosen for the whole adapter by its
 * type, which matches a TicketFragment TYPE_ constant. getItemViewType returns that same type for
 * every position, so one adapter only ever builds one kind of holder, and onBindViewHolder fills
 * it by checking instanceof. refresh replaces the list as a whole and redraws every row; until the
 * first refresh the adapter reports zero items. Taps on the push image of a type-all row go to the
 * optional OnPushListener together with the row's taskId.
 */
package com.sysarel.yizhisport.task_ticket;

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

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter {

    /**
     * Fixed per adapter at construction; it decides both the view type and which holder gets
     * created.
     */
    int type;
    private List<TicketBean> list;
    private OnPushListener pushListener;

    void setPushListener(OnPushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * Stores the given list by reference and redraws every row; a null list shows as empty through
     * getItemCount.
     */
    public void refresh(List<TicketBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    TicketAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // viewType is always this adapter's type (see getItemViewType), so only one of these
        // branches ever runs for a given adapter.
        if (viewType == TicketFragment.TYPE_ALL) {
            View view = inflater.inflate(R.layout.item_ticket, viewGroup, false);
            return new Holder01(view);
        } else if (viewType == TicketFragment.TYPE_USING) {
            View view = inflater.inflate(R.layout.item_my_ticket_using, viewGroup, false);
            return new Holder02(view);
        } else if (viewType == TicketFragment.TYPE_EXPIRED) {
            View view = inflater.inflate(R.layout.item_my_ticket_expired, viewGroup, false);
            return new Holder03(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TicketBean bean = list.get(i);
        if (viewHolder instanceof Holder01) {
            Holder01 holder01 = (Holder01) viewHolder;
            // When taskNum is 1 the limit label gets fixed text and the push image is hidden. Any
            // other value puts taskHaveNum into the cap label; for example, 5 formats as the label
            // with 5 inserted.
            if (bean.taskNum == 1) {
                holder01.ticketUpperLimit.setText("（实名认证赠送）");
                holder01.pushTicket.setVisibility(View.INVISIBLE);
                holder01.pushTicket.setClickable(false);
            } else {
                holder01.ticketUpperLimit.setText(String.format("（最高兑换上限%d个）", bean.taskHaveNum));
                // A recycled row may have shown a gift ticket, so the push image comes back.
                holder01.pushTicket.setVisibility(View.VISIBLE);
            }
            holder01.taskName.setText(bean.taskName);
            holder01.exchangeQuantity.setText(bean.taskMoney);
            holder01.activityValue.setText(bean.activeNum);
            holder01.totalOutput.setText(bean.rewardNum);
            // The lambda captures this row's bean, so a recycled holder gets a fresh listener on
            // every bind and pushes the matching taskId.
            holder01.pushTicket.setOnClickListener(v -> {
                if (pushListener != null) pushListener.pushTicket(bean.taskId);
            });

        } else if (viewHolder instanceof Holder02) {
            Holder02 holder02 = (Holder02) viewHolder;

            holder02.taskName.setText(bean.taskName);
            holder02.exchangeQuantity.setText(bean.taskMoney);
            holder02.activityValue.setText(bean.activeNum);
            holder02.totalOutput.setText(bean.rewardNum);
            // Keeps only the first ten characters of startTime, such as the date part of a
            // date-time string.
            holder02.useCycle.setText(bean.startTime.substring(0,10));
            holder02.productQuantity.setText(String.format("已产益豆 %s", bean.haveProfit));
            // text04 is a caption in the in-use layout, set here to a start-time label because
            // useCycle now holds the start date.
            holder02.text04.setText("开始时间");

        } else if (viewHolder instanceof Holder03) {
            Holder03 holder03 = (Holder03) viewHolder;
            // Expired rows show no task name and no produced amount, only money, activity, reward
            // and start date.
            holder03.exchangeQuantity.setText(bean.taskMoney);
            holder03.activityValue.setText(bean.activeNum);
            holder03.totalOutput.setText(bean.rewardNum);
            holder03.useCycle.setText(bean.startTime.substring(0,10));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class Holder01 extends RecyclerView.ViewHolder {
        @BindView(R.id.taskName)
        TextView taskName;
        @BindView(R.id.exchangeQuantity)
        TextView exchangeQuantity;
        @BindView(R.id.totalOutput)
        TextView totalOutput;
        @BindView(R.id.activityValue)
        TextView activityValue;
        @BindView(R.id.pushTicket)
        ImageView pushTicket;
        @BindView(R.id.ticketUpperLimit)
        TextView ticketUpperLimit;

        Holder01(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder02 extends RecyclerView.ViewHolder {
        @BindView(R.id.productQuantity)
        TextView productQuantity;
        @BindView(R.id.taskName)
        TextView taskName;
        @BindView(R.id.exchangeQuantity)
        TextView exchangeQuantity;
        @BindView(R.id.totalOutput)
        TextView totalOutput;
        @BindView(R.id.activityValue)
        TextView activityValue;
        @BindView(R.id.useCycle)
        TextView useCycle;
        @BindView(R.id.text04)
        TextView text04;

        Holder02(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Holder03 extends RecyclerView.ViewHolder {
        @BindView(R.id.exchangeQuantity)
        TextView exchangeQuantity;
        @BindView(R.id.totalOutput)
        TextView totalOutput;
        @BindView(R.id.activityValue)
        TextView activityValue;
        @BindView(R.id.useCycle)
        TextView useCycle;

        Holder03(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the adapter's owner to act on a push tap; it receives only the task id.
     */
    interface OnPushListener {
        void pushTicket(String taskId);
    }
}
