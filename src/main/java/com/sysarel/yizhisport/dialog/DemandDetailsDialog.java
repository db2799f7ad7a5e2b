/*
 * Shows a bottom sheet with a trade's unit price, quantity and total, and asks for an exchange
 * password before passing the trade id and password to a Listener. The class is marked deprecated.
 * Construction only stores the context, trade and listener. The view is built in onCreate, which
 * Dialog runs when the dialog is first shown, so those fields are already set by then.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.main.exchange.TradeBean;
import com.sysarel.yizhisport.utils.Tool;

import java.util.Objects;

@Deprecated
public class DemandDetailsDialog extends Dialog {

    private Context context;
    private TradeBean tradeBean;
    private Listener listener;

    public DemandDetailsDialog(Context context, TradeBean tradeBean, Listener listener) {
        this(context, R.style.BottomDialog);
        this.context = context;
        this.tradeBean = tradeBean;
        this.listener = listener;
    }

    /**
     * Only applies the theme; all view setup waits for onCreate.
     */
    private DemandDetailsDialog(Context context, int themeId) {
        super(context, themeId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_damend_details, null);
        TextView unitPriceText = dialogView.findViewById(R.id.unitPriceText);
        TextView quantityText = dialogView.findViewById(R.id.quantityText);
        TextView totalPriceText = dialogView.findViewById(R.id.totalPriceText);
        EditText passwordEdit = dialogView.findViewById(R.id.passwordEdit);
        // The price string is shown with a leading dollar sign, e.g. tradePrice "2.5" is displayed
        // as "$2.5".
        unitPriceText.setText(String.format("$%s", tradeBean.tradePrice));
        quantityText.setText(String.valueOf(tradeBean.moneyNum));
        // The total is Tool.multiply of the price string and the quantity turned into a string,
        // passed through String.valueOf for display.
        totalPriceText.setText(String.valueOf(Tool.multiply(tradeBean.tradePrice, String.valueOf(tradeBean.moneyNum))));
        TextView cancelText = dialogView.findViewById(R.id.cancel);
        TextView sureText = dialogView.findViewById(R.id.sure);
        setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        cancelText.setOnClickListener((v) -> dismiss());
        sureText.setOnClickListener((v) -> {
            // With no listener the sure button does nothing. With one, an empty password shows a
            // prompt and a filled one is submitted. Either way the dialog stays open; only cancel
            // dismisses it.
            if (listener != null) {
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    Tool.toast(R.string.please_edit_exchange_password);
                } else {
                    listener.onSubmit(tradeBean.tradeId, passwordEdit.getText().toString());
                }
            }
        });
        // Back press and outside touches cannot close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnim);
    }

    public interface Listener {

        void onSubmit(String tradeId, String password);
    }
}
