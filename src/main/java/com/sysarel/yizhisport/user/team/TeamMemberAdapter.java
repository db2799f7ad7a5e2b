/*
 * Renders the team member list in a RecyclerView, one item_team_member row per TeamBean. refresh
 * swaps in a new list and redraws all rows. onBindViewHolder writes the activity values, team
 * size, head image and verified badge of the bean at that position. Until refresh is first called
 * the list is null and the count is zero.
 */
package com.sysarel.yizhisport.user.team;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.Holder> {

    /**
     * Kept as the reference passed to refresh, so later changes to that list by the caller show on
     * the next redraw.
     */
    private List<TeamBean> list;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        TeamBean teamBean = list.get(position);

        // The activity values are doubles, so 3 shows as "3.0"; a value missing from the JSON was
        // parsed as NaN and shows "NaN".
        holder.personActiveValue.setText(String.valueOf(teamBean.activeNum));
        holder.teamActiveValue.setText(String.valueOf(teamBean.teamActive));
        holder.teamNum.setText(String.valueOf(teamBean.teamNum));

        // Rows are reused, so both branches set the image and overwrite what an earlier bean left
        // there.
        if (Tool.isEmpty(teamBean.customerHead)) {
            holder.referrerIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(teamBean.customerHead).into(holder.referrerIcon);
        }

        // Any flagAuth other than Constant.IS_VERIFIED, including 0 for a missing key, gets the
        // not-verified badge.
        if (teamBean.flagAuth == Constant.IS_VERIFIED) {
            holder.isVerified.setBackgroundResource(R.drawable.shape_is_verified);
            holder.isVerified.setText("已实名");
        } else {
            holder.isVerified.setBackgroundResource(R.drawable.shape_no_verified);
            holder.isVerified.setText("未实名");
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first refresh, so the RecyclerView draws nothing.
        return list == null ? 0 : list.size();
    }

    public void refresh(List<TeamBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.referrerIcon)
        CircleView referrerIcon;
        @BindView(R.id.isVerified)
        TextView isVerified;
        @BindView(R.id.personActiveValue)
        TextView personActiveValue;
        @BindView(R.id.teamNum)
        TextView teamNum;
        @BindView(R.id.teamActiveValue)
        TextView teamActiveValue;

        Holder(@NonNull View itemView) {
            super(itemView);
            // The row's views are bound once when the holder is made, not on each bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
