/*
 * Collects static helpers used across the app: string emptiness checks, one reused Toast for
 * messages and network errors, dp/px conversion, media Uri to file path lookup, multipart file
 * parts for OkHttp uploads, exact decimal multiplication and QR code bitmaps. Every toast overload
 * ends in toast(String), which shares the single static Toast field.
 */
package com.sysarel.yizhisport.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sysarel.yizhisport.base.TheApp;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 工具类
 */
public final class Tool {
    private static Toast toast;

    private Tool() {
    }

    public static boolean isEmpty(@Nullable String str){
        // Besides null and "", the literal text "null" also counts as empty.
        if (str == null || "null".equals(str) || "".equals(str)){
            return true;
        }
        return false;
    }

    public static void toast(Throwable e){
        // Every IOException is logged first; other IOExceptions than the ones checked below are
        // only logged, with no message shown.
        if (e instanceof IOException){
            Logger.loge("IOEXCEPTION", "网络请求在主线程中：" + e.getLocalizedMessage());
        }
        if (e instanceof SocketTimeoutException){
            toast("请求超时");
        }else if (e instanceof ConnectException){
            toast("连接失败");
        }else if (e instanceof RuntimeException){
            toast("运行超时");
        }else if (e instanceof UnknownHostException){
            toast("请打开网络");
        }
    }

    public static void toast(@StringRes int resId){
        toast(TheApp.getAppContext().getString(resId));
    }
    /**
     * 简单Toast
     * @param msg 信息
     */
    public static void toast(String msg){
        if (!isEmpty(msg)){
            // Reusing one Toast replaces the text of a toast already showing instead of queuing
            // another, so quick repeated calls show only the latest message. makeText needs a
            // thread with a Looper, normally the main thread.
            if (toast == null){
                toast = Toast.makeText(TheApp.getAppContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 400);
                toast.show();
            }else {
                toast.setText(msg);
                toast.show();
            }
        }
    }
    /**
     * 将dip转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 将px转dip
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 100 px at density 3.0 is 33.33 + 0.5 = 33.83, cast to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Try to return the absolute file path from the given Uri
     *
     * @param context: The context.
     * @param contentUri: The content Uri that will be converted to file path.
     * @return: The file path stored in the media "_data" column, or null when the query finds none.
     */

    public static String convertMediaUriToPath(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result has no _data
            // column; the finally block closes the cursor in that case too.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            cursor.close();
        }
    }

    public static MultipartBody.Part getPart(@NonNull File file){
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM,file);
        // Sent as form field "file" under the file's own name; the body is read from disk when the
        // request is written.
        return MultipartBody.Part.createFormData("file",file.getName(),requestBody);
    }

    public static Double multiply(String str1, String str2){
        // BigDecimal keeps the product exact until conversion: "0.1" × "3" gives exactly 0.3,
        // whereas 0.1 * 3 in double gives 0.30000000000000004. Non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(str1).multiply(new BigDecimal(str2)).doubleValue();
    }

    /**
     * 生成二维码
     * @param content 二维码内容
     * @return 二维码图片
     */
    public static Bitmap createQRBitmap(String content) {
        if (!TextUtils.isEmpty(content)) {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = null;
            try {
                matrix = writer.encode(content, BarcodeFormat.QR_CODE, 300, 300);
            } catch (WriterException e) {
                e.printStackTrace();
                // Empty content or an encoding failure both give null.
                return null;
            }
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    // Pixels are row-major: cell w = 5, h = 2 in a 300-wide matrix lands at index
                    // 2 × 300 + 5 = 605; set cells are black, the rest white.
                    if (matrix.get(w, h)) {
                        pixels[h * width + w] = Color.BLACK;
                    } else {
                        pixels[h * width + w] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
        return null;
    }
}
