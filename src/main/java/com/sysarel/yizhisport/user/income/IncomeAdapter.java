/*
 * Fills one item_income row per income record with its remark, time and amount, each copied into
 * its TextView with no formatting. Rows come only from refresh, which replaces the list the
 * adapter reads. Before the first refresh the list is null and no rows show.
 */
package com.sysarel.yizhisport.user.income;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysarel.yizhisport.R;

import java.util.List;

/**
 * Income records: the remark and time on the left, the amount as the server sent it on the right.
 */
class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.Holder> {

    /**
     * Null until refresh, and after that the caller's own list, read at every bind.
     */
    private List<IncomeBean> list;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only positions below getItemCount reach here, so the list is non-null.
        IncomeBean bean = list.get(position);
        holder.incomeRemark.setText(bean.profitRemark);
        holder.incomeTime.setText(bean.createTime);
        holder.incomeNum.setText(bean.profitNum);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached before the first
        // refresh.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    void refresh(List<IncomeBean> list) {
        this.list = list;
        // Any later edit the caller makes to the same list shows only after another refresh.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView incomeRemark;
        TextView incomeTime;
        TextView incomeNum;

        Holder(@NonNull View itemView) {
            super(itemView);
            // All three ids must be in item_income; a missing one leaves its field null and
            // binding then fails.
            incomeRemark = itemView.findViewById(R.id.incomeRemark);
            incomeTime = itemView.findViewById(R.id.incomeTime);
            incomeNum = itemView.findViewById(R.id.incomeNum);
        }
    }
}
