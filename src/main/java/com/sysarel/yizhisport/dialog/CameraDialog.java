/*
 * Shows a bottom sheet with camera, album and cancel choices. The constructor builds the whole
 * view, stretches it to the screen width and anchors it to the bottom with a slide animation
 * style. Back press and outside touches are disabled, so only the cancel button closes it. Camera
 * and album taps go to the Listener set through setActionListener and do not dismiss the dialog.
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

public class CameraDialog extends Dialog {

    private CameraDialog(Context context, int themeId) {
        super(context, themeId);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_camera, null);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView openCamera = dialogView.findViewById(R.id.openCamera);
        TextView openAlbum = dialogView.findViewById(R.id.openAlbum);
        setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        cancel.setOnClickListener((v) -> dismiss());
        // The listener is read at tap time, so setActionListener may come after construction but
        // must come before the user taps.
        openAlbum.setOnClickListener((v) -> listener.onOpenAlbum());
        openCamera.setOnClickListener((v) -> listener.onOpenCamera());
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        Objects.requireNonNull(window).setWindowAnimations(R.style.BottomDialogAnim);
        window.setGravity(Gravity.BOTTOM);
    }

    public CameraDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    private Listener listener;

    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Calls to show while the dialog is already visible are ignored.
        if (!isShowing()) {
            super.show();
        }
    }

    public interface Listener {

        void onOpenCamera();

        void onOpenAlbum();
    }
}
