/*
 * Shows a one-button message dialog that reuses the club dialog layout. The message becomes the
 * title, the confirm button is hidden and the cancel button is relabelled "确认". Tapping it reports
 * the message to the listener and then dismisses, so the listener runs while the dialog is still
 * showing.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.Tool;

public class ExchangeDialog extends Dialog{

    Context mContext;
    String message;
    OnDetermineListener onDetermineListener;

    public ExchangeDialog(Context mContext, String message, OnDetermineListener listener) {
        super(mContext, R.style.ClubDialog);
        this.mContext = mContext;
        this.message = message;
        this.mContext = mContext;
        onDetermineListener = listener;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_club, null);
        TextView cancelTv = view.findViewById(R.id.cancel);
        cancelTv.setText("确认");
        TextView determineTv = view.findViewById(R.id.determine);
        determineTv.setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.title);

        cancelTv.setOnClickListener((v)-> {
            // Calls the listener parameter captured by the lambda, which is the same object stored
            // in onDetermineListener.
            listener.onDetermined(message);
            dismiss();
        });

        title.setText(message);

        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = Tool.dip2px(mContext, 300.0f);
        view.setLayoutParams(layoutParams);
    }


    public interface OnDetermineListener{
        void onDetermined(String message);
    }

}
