/*
 * Shows an image captcha bitmap and collects the typed answer. Each text change is copied into
 * imageCodeResult, and submit reads that copy rather than the EditText. An empty or never-typed
 * answer only shows a toast. Otherwise the answer goes to the Listener and the dialog stays open,
 * so the caller decides whether to dismiss it or load a new image through setBitmapResource.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.listener.TextChangeListener;

public class ImageCodeDialog extends Dialog {

    private ImageView imageCode;
    private EditText editImageResult;
    /**
     * Stays null until the first text change; TextUtils.isEmpty treats null and "" the same way.
     */
    private String imageCodeResult;
    private Listener listener;

    public ImageCodeDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    private ImageCodeDialog(Context context, int themeId) {
        super(context, themeId);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_image_code, null);
        imageCode = dialogView.findViewById(R.id.imageCode);
        editImageResult = dialogView.findViewById(R.id.editImageCodeResult);
        Button cancelButton = dialogView.findViewById(R.id.cancel);
        Button submitButton = dialogView.findViewById(R.id.submitAnswer);
        editImageResult.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                imageCodeResult = s;
            }
        });
        cancelButton.setOnClickListener((v) -> dismiss());
        submitButton.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(imageCodeResult)) {
                Toast.makeText(context, "请输入图片验证码的结果", Toast.LENGTH_SHORT).show();
            } else {
                // The listener is read at tap time, so setActionListener must be called before a
                // non-empty answer is submitted.
                listener.onSubmit(imageCodeResult);
            }
        });

        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    /**
     * Can be called again while the dialog is showing to replace the image.
     */
    public void setBitmapResource(Bitmap bitmapResource) {
        imageCode.setImageBitmap(bitmapResource);
    }


    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSubmit(String number);
    }
}
