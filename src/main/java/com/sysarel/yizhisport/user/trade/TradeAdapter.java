/*
 * Feeds a RecyclerView with trade records and picks one of four row holders from each record's
 * tradeStatus and tradeType. getItemViewType maps a record to a type from 1 to 4, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then dispatches on
 * the holder's class to the onHolder methods declared by HolderSwitcher. refresh supplies the
 * records, and the one OnTradeStatusListener receives cancel, upload, copy and confirm clicks,
 * which do nothing while no listener is set.
 */
package com.sysarel.yizhisport.user.trade;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.library.circle.CircleView;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and must
 * be cast after an instanceof check.
 */
@Deprecated
public class TradeAdapter extends RecyclerView.Adapter implements HolderSwitcher {

    /**
     * The caller's list itself, not a copy; it is null until refresh, and while it is null
     * getItemCount reports 0.
     */
    private List<MyTradeBean> list;
    /**
     * Only one listener is kept, and a later add replaces it; click handlers read this field at
     * click time, so a listener set after binding still gets clicks.
     */
    private OnTradeStatusListener onTradeStatusListener;

    void addOnTradeStatusListener(OnTradeStatusListener onTradeStatusListener) {
        this.onTradeStatusListener = onTradeStatusListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share item_trade_01, and types 3 and 4 share item_trade_02; type 1 yields
        // Holder02 and type 2 yields Holder01. getItemViewType returns only these four values, so
        // the trailing null is not reached for this adapter's own rows.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.item_trade_01, parent, false);
                return new Holder02(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.item_trade_01, parent, false);
                return new Holder01(view);
            }
            case 3: {
                View view = inflater.inflate(R.layout.item_trade_02, parent, false);
                return new Holder03(view);
            }
            case 4: {
                View view = inflater.inflate(R.layout.item_trade_02, parent, false);
                return new Holder04(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by position or type, so the holder built in
        // onCreateViewHolder decides which onHolder method fills the row.
        MyTradeBean bean = list.get(position);
        if (holder instanceof Holder01) {
            onHolder01((Holder01) holder, bean);
        } else if (holder instanceof Holder02) {
            onHolder02((Holder02) holder, bean);
        } else if (holder instanceof Holder03) {
            onHolder03((Holder03) holder, bean);
        } else if (holder instanceof Holder04) {
            onHolder04((Holder04) holder, bean);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: status 1 with type 2 gives 2 (Holder01, which shows buyHead and
        // buyName), status 1 with type 1 gives 1 (Holder02, which shows mallHead and mallName),
        // status 4 gives 4, and anything else gives 3. For example, status 2 with type 1 gives 3,
        // and so does status 1 with type 3.
        MyTradeBean bean = list.get(position);
        int tradeStatus = bean.tradeStatus;//交易状态
        int tradeType = bean.tradeType;//交易类型

        if (tradeStatus == 1 && tradeType == 2) {
            return 2;
        }

        if (tradeStatus == 1 && tradeType == 1) {
            return 1;
        }

        //交易完成
        if (tradeStatus == 4) {
            return 4;
        }

        //待支付、待确认
        return 3;
    }

    /**
     * Keeps the passed list by reference and redraws every row, so later edits to that list appear
     * only after another refresh.
     */
    public void refresh(List<MyTradeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onHolder01(Holder01 holder, MyTradeBean bean) {
        // Either branch replaces the icon, so a recycled row never keeps the previous record's
        // picture.
        if (Tool.isEmpty(bean.buyHead)) {
            holder.imageIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(bean.buyHead).into(holder.imageIcon);
        }
        holder.name.setText(bean.buyName);
        // %s prints the price after a dollar sign, so a tradePrice of 1.28 reads $1.28.
        holder.unitPrice.setText(String.format("$%s", bean.tradePrice));
        holder.number.setText(String.valueOf(bean.moneyNum));
        // Both operands are turned into strings for Tool.multiply, so the total comes from the
        // same two values shown beside it rather than from a stored field.
        holder.totalPrice.setText(String.valueOf(Tool.multiply(String.valueOf(bean.tradePrice), String.valueOf(bean.moneyNum))));
        // %d needs totalNum to be an integral type, or String.format throws; a totalNum of 12
        // reads 最近30日成交12笔.
        holder.completedNum.setText(String.format("最近30日成交%d笔", bean.totalNum));


        // The lambda captures this bind's bean, so a click cancels the trade last bound to the
        // row; rebinding replaces the listener.
        holder.cancel.setOnClickListener(view -> {
            if (onTradeStatusListener != null) {
                onTradeStatusListener.cancelOrder(bean.tradeId);
            }
        });
    }

    @Override
    public void onHolder02(Holder02 holder, MyTradeBean bean) {
        if (Tool.isEmpty(bean.mallHead)) {
            holder.imageIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(bean.mallHead).into(holder.imageIcon);
        }
        holder.name.setText(bean.mallName);
        holder.unitPrice.setText(String.format("$%s", bean.tradePrice));
        holder.number.setText(String.valueOf(bean.moneyNum));
        holder.totalPrice.setText(String.valueOf(Tool.multiply(String.valueOf(bean.tradePrice), String.valueOf(bean.moneyNum))));
        holder.completedNum.setText(String.format("最近30日成交%d笔", bean.totalNum));

        holder.cancel.setOnClickListener(view -> {
            if (onTradeStatusListener != null) {
                onTradeStatusListener.cancelOrder(bean.tradeId);
            }
        });
    }

    @Override
    public void onHolder03(Holder03 holder, MyTradeBean myTradeBean) {
        // Each bind collapses the detail panel and resets the arrow, since a recycled holder may
        // still be expanded from another record.
        holder.constraintBottom.setVisibility(View.GONE);
        holder.openTrade.setImageResource(R.mipmap.icon_trade_open);
        // The toggle follows the panel's current visibility: a collapsed panel opens and shows
        // icon_trade_close, and an open one closes and shows icon_trade_open.
        holder.openTrade.setOnClickListener(view -> {
            if (holder.constraintBottom.getVisibility() == View.VISIBLE) {
                holder.constraintBottom.setVisibility(View.GONE);
                holder.openTrade.setImageResource(R.mipmap.icon_trade_open);
            } else {
                holder.constraintBottom.setVisibility(View.VISIBLE);
                holder.openTrade.setImageResource(R.mipmap.icon_trade_close);
            }
        });

        // text13 is read at click time, and this method fills it with mallAliNum further down, so
        // the copied text belongs to the current record.
        holder.copyBtn.setOnClickListener(view -> {
            if (onTradeStatusListener != null) {
                onTradeStatusListener.copyAlipayNum(holder.text13.getText().toString());
            }
        });

        // buyId must not be null, since equals is called on it; when it matches the id returned by
        // Hawk.getUserId, the buyer view is built, otherwise the seller view.
        if (myTradeBean.buyId.equals(Hawk.getUserId())) {
            // Status 3 for the buyer shows the uploaded voucher and makes the button an inert
            // waiting label.
            if (myTradeBean.tradeStatus == 3) {
                holder.status.setText("待确认");
                ImageLoader.loadNews(myTradeBean.tradeVoucher).into(holder.imageProof);
                holder.pushProof.setText("等待卖家确认交易");
                holder.pushProof.setClickable(false);
                holder.text14.setVisibility(View.GONE);
            } else if (myTradeBean.tradeStatus == 2) {
                // Status 2 for the buyer replaces any voucher with a placeholder and turns the
                // button into the upload action, which reports tradeId through onPushProof.
                holder.status.setText("待支付");
                holder.imageProof.setImageResource(R.mipmap.send_trade_proof);
                holder.pushProof.setText("上传交易凭证");
                holder.text14.setVisibility(View.GONE);
                holder.pushProof.setClickable(true);
                holder.pushProof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tool.toast("调用系统相册");
                        if (onTradeStatusListener != null) {
                            onTradeStatusListener.onPushProof(myTradeBean.tradeId);
                        }
                    }
                });
            }
        } else {
            // Status 3 for the other side shows the voucher and turns the button into
            // confirmTrade; this is the only case anywhere in the adapter that shows text14.
            if (myTradeBean.tradeStatus == 3) {
                holder.status.setText("待确认");
                holder.pushProof.setText("确认交易");
                holder.text14.setVisibility(View.VISIBLE);
                ImageLoader.loadNews(myTradeBean.tradeVoucher).into(holder.imageProof);
                holder.pushProof.setClickable(true);
                holder.pushProof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tool.toast("确认交易");
                        if (onTradeStatusListener != null) {
                            onTradeStatusListener.confirmTrade(myTradeBean.tradeId);
                        }
                    }
                });
            } else if (myTradeBean.tradeStatus == 2) {
                // banner_error takes the voucher's place, and the button stays inert until the
                // buyer uploads.
                holder.status.setText("待支付");
                holder.imageProof.setImageResource(R.mipmap.banner_error);
                holder.pushProof.setText("等待买家上传交易凭证");
                holder.pushProof.setClickable(false);
                holder.text14.setVisibility(View.GONE);
            }
        }

        // From here the fields are filled the same way for every status, with mallHead and
        // mallRealName whichever side the viewer is on.
        if (Tool.isEmpty(myTradeBean.mallHead)) {
            holder.imageIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(myTradeBean.mallHead).into(holder.imageIcon);
        }
        holder.tradeTime.setText("匹配时间：" + myTradeBean.tradeMatchTime);
        holder.text9.setText(myTradeBean.tradeId);
        holder.text10.setText(myTradeBean.tradeSerial);
        holder.text11.setText(myTradeBean.buyRealName);
        holder.text12.setText(myTradeBean.buyPhone);
        holder.text13.setText(myTradeBean.mallAliNum);
        holder.name.setText(myTradeBean.mallRealName);
        holder.unitPrice.setText(String.format("$%s", myTradeBean.tradePrice));
        holder.number.setText(String.valueOf(myTradeBean.moneyNum));
        // Tool.multiply, as in onHolder01 and onHolder02, keeps e.g. 1.28 × 35 at 44.8.
        holder.totalPrice.setText(String.valueOf(Tool.multiply(String.valueOf(myTradeBean.tradePrice), String.valueOf(myTradeBean.moneyNum))));
        holder.completedNum.setText(String.format("最近30日成交%d笔", myTradeBean.totalNum));
    }

    @Override
    public void onHolder04(Holder04 holder, MyTradeBean bean) {
        // Status 4 rows share item_trade_02 with onHolder03, so the same collapse reset and toggle
        // are needed.
        holder.constraintBottom.setVisibility(View.GONE);
        holder.openTrade.setImageResource(R.mipmap.icon_trade_open);
        holder.openTrade.setOnClickListener(view -> {
            if (holder.constraintBottom.getVisibility() == View.VISIBLE) {
                holder.constraintBottom.setVisibility(View.GONE);
                holder.openTrade.setImageResource(R.mipmap.icon_trade_open);
            } else {
                holder.constraintBottom.setVisibility(View.VISIBLE);
                holder.openTrade.setImageResource(R.mipmap.icon_trade_close);
            }
        });

        holder.copyBtn.setOnClickListener(view -> {
            if (onTradeStatusListener != null) {
                onTradeStatusListener.copyAlipayNum(holder.text13.getText().toString());
            }
        });

        if (Tool.isEmpty(bean.mallHead)) {
            holder.imageIcon.setImageResource(R.mipmap.mine_icon_error);
        } else {
            ImageLoader.loadIcon(bean.mallHead).into(holder.imageIcon);
        }
        // This text is fixed because only status 4 records reach Holder04.
        holder.status.setText("交易完成");
        holder.tradeTime.setText("匹配时间：" + bean.tradeMatchTime);
        holder.text9.setText(bean.tradeId);
        holder.text10.setText(bean.tradeSerial);
        holder.text11.setText(bean.buyRealName);
        holder.text12.setText(bean.buyPhone);
        holder.text13.setText(bean.mallAliNum);
        holder.name.setText(bean.mallRealName);
        holder.unitPrice.setText(String.format("$%s", bean.tradePrice));
        holder.number.setText(String.valueOf(bean.moneyNum));
        holder.totalPrice.setText(String.valueOf(Tool.multiply(String.valueOf(bean.tradePrice), String.valueOf(bean.moneyNum))));
        // Unlike the %d format elsewhere, concatenation accepts any totalNum type, and a value of
        // 12 gives the same text.
        holder.completedNum.setText("最近30日成交" + bean.totalNum + "笔");

        // This holder never gets a listener on pushProof, so here it serves only as a label above
        // the voucher.
        holder.pushProof.setText("交易凭证");
        holder.pushProof.setClickable(false);
        ImageLoader.loadNews(bean.tradeVoucher).into(holder.imageProof);
        holder.text14.setVisibility(View.GONE);
    }

    /**
     * Views of an item_trade_01 row for status 1, type 2 records; ButterKnife.bind fills the
     * annotated fields, so every id must exist in that layout.
     */
    class Holder01 extends RecyclerView.ViewHolder {

        @BindView(R.id.imageIcon)
        CircleView imageIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.guideline)
        Guideline guideline;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.completedNum)
        TextView completedNum;
        @BindView(R.id.cancel)
        TextView cancel;

        Holder01(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same fields and layout as Holder01, used for status 1, type 1 records; it is a separate
     * class so onBindViewHolder can tell the two apart by instanceof.
     */
    class Holder02 extends RecyclerView.ViewHolder {

        @BindView(R.id.imageIcon)
        CircleView imageIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.guideline)
        Guideline guideline;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.completedNum)
        TextView completedNum;
        @BindView(R.id.cancel)
        TextView cancel;

        Holder02(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of an item_trade_02 row for records that are neither status 4 nor status 1 of type 1
     * or 2; constraintBottom is the panel that openTrade toggles, and text9 to text13 hold
     * tradeId, tradeSerial, buyRealName, buyPhone and mallAliNum.
     */
    class Holder03 extends RecyclerView.ViewHolder {

        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.imageIcon)
        ImageView imageIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.completedNum)
        TextView completedNum;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.constraintBottom)
        ConstraintLayout constraintBottom;
        @BindView(R.id.openTrade)
        ImageView openTrade;
        @BindView(R.id.tradeTime)
        TextView tradeTime;
        @BindView(R.id.text9)
        TextView text9;
        @BindView(R.id.text10)
        TextView text10;
        @BindView(R.id.text11)
        TextView text11;
        @BindView(R.id.text12)
        TextView text12;
        @BindView(R.id.text13)
        TextView text13;
        @BindView(R.id.pushProof)
        TextView pushProof;
        @BindView(R.id.imageProof)
        ImageView imageProof;
        @BindView(R.id.text14)
        TextView text14;
        @BindView(R.id.copyBtn)
        TextView copyBtn;

        Holder03(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same fields and layout as Holder03, listed in a different order and used only for status 4
     * records.
     */
    class Holder04 extends RecyclerView.ViewHolder {

        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.imageIcon)
        ImageView imageIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.unitPrice)
        TextView unitPrice;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.completedNum)
        TextView completedNum;
        @BindView(R.id.constraintBottom)
        ConstraintLayout constraintBottom;
        @BindView(R.id.openTrade)
        ImageView openTrade;
        @BindView(R.id.tradeTime)
        TextView tradeTime;
        @BindView(R.id.text9)
        TextView text9;
        @BindView(R.id.text10)
        TextView text10;
        @BindView(R.id.text11)
        TextView text11;
        @BindView(R.id.text12)
        TextView text12;
        @BindView(R.id.text13)
        TextView text13;
        @BindView(R.id.pushProof)
        TextView pushProof;
        @BindView(R.id.imageProof)
        ImageView imageProof;
        @BindView(R.id.text14)
        TextView text14;
        @BindView(R.id.copyBtn)
        TextView copyBtn;

        Holder04(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the bound record's tradeId, except copyAlipayNum, which receives the
     * text shown in text13.
     */
    interface OnTradeStatusListener {
        void cancelOrder(String tradeId);

        void onPushProof(String tradeId);

        void copyAlipayNum(String aliNum);

        void confirmTrade(String tradeId);
    }
}
