/*
 * Shows a full-width, centered dialog for an app update, with a progress bar that the caller
 * drives. Cancel and update taps go straight to the Listener and never dismiss the dialog. Back
 * press and outside touches cannot close it either, so the caller must dismiss it. setProgressMax
 * and setProgressBar pass their values to the ProgressBar unchanged.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.Guideline;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysarel.yizhisport.R;

import java.util.Objects;

public class UpdateDialog extends Dialog {

    TextView title;
    TextView content;
    ProgressBar progressBar;
    TextView cancel;
    TextView update;
    Guideline guideline;

    private UpdateDialog(Context context, int themeId) {
        super(context, themeId);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        title = dialogView.findViewById(R.id.title);
        content = dialogView.findViewById(R.id.content);
        progressBar = dialogView.findViewById(R.id.progressBar);
        guideline = dialogView.findViewById(R.id.guideline);
        cancel = dialogView.findViewById(R.id.cancel);
        update = dialogView.findViewById(R.id.update);
        // The listener is read at tap time, so setActionListener must be called before either
        // button is tapped.
        cancel.setOnClickListener((v) -> listener.onCancel());
        update.setOnClickListener((v) -> listener.onUpdate());
        setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
    }

    public UpdateDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    private Listener listener;

    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    public void setProgressBar(int progress) {
        // Progress is measured against the max set through setProgressMax (the ProgressBar default
        // is 100), e.g. max 200 with progress 50 fills a quarter of the bar.
        progressBar.setProgress(progress);
    }

    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public interface Listener {

        void onCancel();

        void onUpdate();

    }
}
