/*
 * Turns an image given as a content Uri, a Bitmap or a file path into an uploaded image URL. The
 * Uri and Bitmap entry points reduce their input to a file path and hand it to upload(String).
 * That method runs the file through Luban compression and passes the result to uploadIcon, which
 * posts it through ApiService.uploadImage and parses the JSON reply on the main thread. Outcomes
 * are reported through the caller's OnUploadListener, with failure raised at each stage: bitmap
 * writing, compression, JSON parsing, a non-success code or a network error.
 */
package com.sysarel.yizhisport.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.sysarel.yizhisport.constant.Constant;
import com.sysarel.yizhisport.utils.Logger;
import com.sysarel.yizhisport.utils.Tool;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileUpload {
    /**
     * Used both to resolve Uris to paths and as Luban's context.
     */
    private Context mContext;

    public FileUpload(Context context) {
        this.mContext = context;
    }

    /**
     * Resolves the Uri with Tool.convertMediaUriToPath and continues in upload(String); an empty
     * resulting path fails the filter there.
     */
    public void upload(Uri uri, OnUploadListener onUploadListener) {
        String path = Tool.convertMediaUriToPath(mContext, uri);
        upload(path, onUploadListener);
    }

    public void upload(Bitmap bitmap, OnUploadListener onUploadListener) {
        // The name is club followed by the current millisecond time, so calls made in different
        // milliseconds write to different files.
        File file = new File(Environment.getExternalStorageDirectory(), "club" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before the catch or the upload below runs, so the
        // file is complete when its path is handed on.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 writes the JPEG without loss here, leaving size reduction to the Luban
            // step in upload(String). A false return from compress is turned into an IOException
            // so it takes the same failure path as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) throw new IOException("compress failed");
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            onUploadListener.onUploadFailure();
            return;
        }
        upload(file.getPath(), onUploadListener);
    }

    public void upload(String path, OnUploadListener onUploadListener) {
        // ignoreBy(100) sets Luban's size threshold below which a file is passed on without
        // recompression. The filter returns false for an empty path or one ending in .gif in any
        // letter case, such as photo.GIF, so those are not compressed.
        Luban.with(mContext)
                .ignoreBy(100)
                .load(path)
                .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toUpperCase().endsWith(".GIF")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.logd("开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Luban hands over its output file, which can be a compressed copy rather
                        // than the original path.
                        uploadIcon(file, onUploadListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logd("压缩失败" + e.getLocalizedMessage());
                        // A compression error ends the flow here, and no upload is attempted.
                        onUploadListener.onUploadFailure();
                    }
                }).launch();
    }

    /**
     * Can be called directly with a ready file, skipping compression. Each call builds a fresh
     * ApiService through RetrofitProvider.create. The request runs on the io scheduler and the
     * callbacks below run on the Android main thread.
     */
    public void uploadIcon(File file, OnUploadListener onUploadListener) {
        MultipartBody.Part part = Tool.getPart(file);
        RetrofitProvider.getInstance().create().uploadImage(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Kept from onSubscribe so each terminal callback can dispose the subscription
                    // itself.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onUploadListener.onUploadFailure();
                            return;
                        }
                        // A reply without a code reads as -1. On success the data string is passed
                        // on as the image URL, and optString yields an empty string if data is
                        // absent.
                        int code = jsonObject.optInt("code", -1);
                        if (code == Constant.CODE_STATUS_SUCCESS) {
                            onUploadListener.onUploadSuccess(jsonObject.optString("data"));
                        } else {
                            // For a non-success code the server's msg text is shown as a toast
                            // before the failure callback fires.
                            Tool.toast(jsonObject.optString("msg"));
                            onUploadListener.onUploadFailure();
                        }
                        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onUploadListener.onUploadFailure();
                        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    }
                });
    }

    /**
     * Callbacks raised from uploadIcon arrive on the main thread; failures from the bitmap write
     * or compression steps come from those stages instead.
     */
    public interface OnUploadListener {
        void onUploadFailure();

        void onUploadSuccess(String imgUrl);
    }
}
