/*
 * Shows a bottom sheet for choosing a feedback category. The four category rows and the cancel row
 * all use this class's onClick. It maps the tapped id to a type number and label, reports them
 * through the Listener and then dismisses. Back press and outside touches are disabled, so the
 * user can only close it through onClick.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sysarel.yizhisport.R;

import java.util.Objects;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    private FeedbackDialog(Context context, int themeId) {
        super(context, themeId);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        TextView feedType01Text = dialogView.findViewById(R.id.feedType01);
        TextView feedType02Text = dialogView.findViewById(R.id.feedType02);
        TextView feedType03Text = dialogView.findViewById(R.id.feedType03);
        TextView feedType04Text = dialogView.findViewById(R.id.feedType04);
        TextView Cancel = dialogView.findViewById(R.id.cancel);

        feedType01Text.setOnClickListener(this);
        feedType02Text.setOnClickListener(this);
        feedType03Text.setOnClickListener(this);
        feedType04Text.setOnClickListener(this);
        Cancel.setOnClickListener(this);

        setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnim);
    }


    public FeedbackDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    private Listener listener;

    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any tap. Cancel reports 0 with an empty label, and the
        // categories report 1 to 4 with their labels, e.g. feedType02 gives (2, "账户资产"). Any other
        // id reports nothing but still dismisses.
        switch (v.getId()) {
            case R.id.cancel:
                listener.onBack(0, "");
                break;
            case R.id.feedType01:
                listener.onBack(1, "购物");
                break;
            case R.id.feedType02:
                listener.onBack(2, "账户资产");
                break;
            case R.id.feedType03:
                listener.onBack(3, "意见优化");
                break;
            case R.id.feedType04:
                listener.onBack(4, "其他");
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface Listener {
        void onBack(int type, String content);
    }
}
