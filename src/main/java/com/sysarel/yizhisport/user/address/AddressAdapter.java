/*
 * Shows addresses as rows and reports taps to one OnAddressListener. A tap on the row selects it,
 * the delete view sends the id, and the modify view sends the whole bean. refresh swaps in a new
 * list and redraws, and taps do nothing while no listener is set.
 */
package com.sysarel.yizhisport.user.address;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

    /**
     * Null until refresh; getItemCount then reports 0, so no row is bound.
     */
    private List<AddressBean> list;

    private OnAddressListener onAddressListener;

    interface OnAddressListener {
        void onModifyAddress(AddressBean addressBean);

        void onDeleteAddress(String addressId);

        void onSelectAddress(String name, String id, String address, String details);
    }

    void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AddressBean bean = list.get(position);
        holder.recipient.setText(bean.addressName);
        holder.phone.setText(bean.addressPhone);
        // Area and details are joined with no separator and then trimmed. For example, an area
        // ending in two spaces with empty details shows without those spaces.
        holder.shippingAddress.setText((bean.addressArea + bean.addressInfo).trim());
        // INVISIBLE rather than GONE keeps the tag's space, so every row keeps the same layout.
        if (bean.addressFlag == 1) {
            holder.defaultAddress.setVisibility(View.VISIBLE);
        } else {
            holder.defaultAddress.setVisibility(View.INVISIBLE);
        }
        // Listeners are set on every bind, so a recycled holder reports the bean now bound to it
        // rather than an earlier one.
        holder.itemView.setOnClickListener(view -> {
            if (onAddressListener != null) {
                onAddressListener.onSelectAddress(bean.addressName, bean.addressId, bean.addressArea, bean.addressInfo);
            }
        });

        holder.deleteAddress.setOnClickListener(view -> {
            if (onAddressListener != null) {
                onAddressListener.onDeleteAddress(bean.addressId);
            }
        });

        holder.modifyAddress.setOnClickListener(view -> {
            if (onAddressListener != null) {
                onAddressListener.onModifyAddress(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void refresh(List<AddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.recipient)
        TextView recipient;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.shippingAddress)
        TextView shippingAddress;
        @BindView(R.id.modifyAddress)
        TextView modifyAddress;
        @BindView(R.id.deleteAddress)
        TextView deleteAddress;
        @BindView(R.id.defaultAddress)
        TextView defaultAddress;

        Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
