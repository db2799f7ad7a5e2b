/*
 * Shows a full-width, centered dialog with a payment QR code. For Alipay the payQR text is encoded
 * into a bitmap on the device; otherwise payQR is handed to ImageLoader as an image source. Back
 * press and the close icon close it, but outside touches do not.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.ImageLoader;
import com.sysarel.yizhisport.utils.Tool;

import java.util.Objects;

public class PayQRDialog extends Dialog {

    private ImageView closeImage;
    private ImageView imageView;
    
    private PayQRDialog(Context context, int themeId) {
        super(context, themeId);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_qr, null);
        imageView = dialogView.findViewById(R.id.payQRImage);
        closeImage = dialogView.findViewById(R.id.close);
        closeImage.setOnClickListener((v) -> dismiss());
        setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // The public constructor passes the BottomDialog theme, but the window is still centered
        // here.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
    }

    public PayQRDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public void setPayQR(String payQR, boolean isAliPay) {
        if (isAliPay) {
            Bitmap qrBitmap = Tool.createQRBitmap(payQR);
            // If encoding returns null, the image view keeps whatever it showed before.
            if (qrBitmap != null) {
                imageView.setImageBitmap(qrBitmap);
            }
        } else {
            ImageLoader.loadGood(payQR).into(imageView);
        }
    }
}
