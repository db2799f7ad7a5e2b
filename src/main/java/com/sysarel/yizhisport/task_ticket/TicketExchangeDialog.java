/*
 * Bottom-styled confirmation dialog that asks whether to exchange a task ticket. Cancel just
 * closes it, while confirm closes it and then calls the listener's onSure. Touching outside does
 * not dismiss it, but the back key does.
 */
package com.sysarel.yizhisport.task_ticket;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysarel.yizhisport.R;

public class TicketExchangeDialog extends Dialog {

    private TextView tvMessage;
    private OnTicketExchangeListener listener;

    public TicketExchangeDialog(@NonNull Context context, @NonNull OnTicketExchangeListener listener) {
        this(context, R.style.BottomDialog);
        // The listener is assigned after the chained constructor has wired the buttons. This still
        // works because the confirm handler reads the field when tapped, not when it is created.
        this.listener = listener;
    }

    private TicketExchangeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ticket_exchange, null);
        tvMessage = contentView.findViewById(R.id.tvFaceMessage);
        tvMessage.setText("是否确认要兑换此任务券?");
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        TextView tvSure = contentView.findViewById(R.id.tvSure);
        tvCancel.setOnClickListener(v -> dismiss());
        tvSure.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onSure();
            }
        });

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public interface OnTicketExchangeListener {
        void onSure();
    }
}
