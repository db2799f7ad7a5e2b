/*
 * Shows one message in a bottom-styled dialog whose confirm button dismisses it. Touching outside
 * does not close it, but the back key still cancels it. VerifiedActivity opens one with the
 * server's message when a face check is reported as a repeat.
 */
package com.sysarel.yizhisport.user.verified;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysarel.yizhisport.R;

public class FaceVerifiedDialog extends Dialog {

    private TextView tvMessage;

    public FaceVerifiedDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    private FaceVerifiedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_face_verified, null);

        tvMessage = view.findViewById(R.id.tvFaceMessage);
        view.findViewById(R.id.tvSure).setOnClickListener(v -> dismiss());

        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void show(String message) {
        tvMessage.setText(message);
        // A second call while the dialog is visible only replaces the text and does not show it
        // again.
        if (!isShowing()) {
            show();
        }
    }
}
