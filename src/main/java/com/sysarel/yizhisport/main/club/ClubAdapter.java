/*
 * Shows a list of ClubBean as rows with logo, name, member count and city. Taps on a row or on its
 * join button are reported by club id to one ItemListener. refresh hands over the whole list and
 * redraws every row.
 */
package com.sysarel.yizhisport.main.club;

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
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.Holder> {
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageIcon)
        CircleView imageIcon;
        @BindView(R.id.clubName)
        TextView clubName;
        @BindView(R.id.peopleNumber)
        TextView peopleNumber;
        @BindView(R.id.locationAddress)
        TextView locationAddress;
        @BindView(R.id.joinClub)
        TextView joinClub;

        Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Held by reference, not copied: ClubFragment appends later pages to this same list and calls
     * refresh again. Null until the first refresh; getItemCount treats that as empty.
     */
    private List<ClubBean> mList;

    public interface ItemListener {
        void toDetails(String clubId);
        void joinClub(String clubId);
    }
    private ItemListener listener;
    /**
     * Only one listener is kept, and a later call replaces it. It is read at tap time, so it must
     * be set before rows can be tapped.
     */
    void addItemListener(ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ClubBean bean = mList.get(position);
        holder.clubName.setText(bean.clubName);
        holder.locationAddress.setText(bean.cityName);
        // String.valueOf is needed because setText with an int would look the number up as a
        // resource id.
        holder.peopleNumber.setText(String.valueOf(bean.clubNum));
        if (Tool.isEmpty(bean.clubLogo)) {
            holder.imageIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(bean.clubLogo).into(holder.imageIcon);
        }
        // Set on every bind so that a recycled row reports the club it now shows.
        holder.itemView.setOnClickListener(view -> listener.toDetails(bean.clubId));
        holder.joinClub.setOnClickListener(view -> listener.joinClub(bean.clubId));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<ClubBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
