/*
 * Binds each club member to one item_club_member row: name and phone as plain text, the head image
 * or a local fallback icon, and a verified or unverified badge. Rows come only from refresh. Until
 * it is first called the list is null, getItemCount reports zero, and so onBindViewHolder never
 * reads the list.
 */
package com.sysarel.yizhisport.club.member;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

/**
 * A club's members: head, name, phone and whether they are verified, as in the team list.
 */
class ClubMemberAdapter extends RecyclerView.Adapter<ClubMemberAdapter.Holder> {

    /**
     * Null until the first refresh, and then the caller's own list, not a copy.
     */
    private List<MemberBean> list;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_member, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only positions below getItemCount reach here, so the list is non-null at this point.
        MemberBean bean = list.get(position);
        holder.memberName.setText(bean.customerName);
        holder.memberPhone.setText(bean.customerPhone);
        // Both branches set the head and the badge so a recycled row keeps nothing of the last one.
        if (Tool.isEmpty(bean.customerHead)) {
            holder.memberIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            // A non-empty head address goes through the icon loader; an empty one uses the local
            // error icon and skips the load.
            ImageLoader.loadIcon(bean.customerHead).into(holder.memberIcon);
        }
        // Only a flagAuth equal to Constant.IS_VERIFIED gives the verified badge and text; every
        // other value shows the unverified pair.
        if (bean.flagAuth == Constant.IS_VERIFIED) {
            holder.isVerified.setBackgroundResource(R.drawable.shape_is_verified);
            holder.isVerified.setText("已实名");
        } else {
            holder.isVerified.setBackgroundResource(R.drawable.shape_no_verified);
            holder.isVerified.setText("未实名");
        }
    }

    @Override
    public int getItemCount() {
        // A null list, the state before refresh, counts as no rows rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    void refresh(List<MemberBean> list) {
        this.list = list;
        // Changes the caller makes to the list after this call appear only on the next notify,
        // since the adapter reads the list directly at bind time.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView memberIcon;
        TextView memberName;
        TextView memberPhone;
        TextView isVerified;

        Holder(@NonNull View itemView) {
            super(itemView);
            // All four ids must exist in item_club_member; a missing one leaves its field null and
            // the first bind fails.
            memberIcon = itemView.findViewById(R.id.memberIcon);
            memberName = itemView.findViewById(R.id.memberName);
            memberPhone = itemView.findViewById(R.id.memberPhone);
            isVerified = itemView.findViewById(R.id.isVerified);
        }
    }
}
