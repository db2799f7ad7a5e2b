/*
 * Downloads a file over HTTP with OkHttp into a fixed file at the root of external storage and
 * reports progress to a listener. OkHttp runs the request on its own thread, and each listener
 * call is posted through a Handler created with the helper, so callbacks run on the constructing
 * thread, which must have a Looper. A successful run calls onTotalSize, onProgress per chunk, then
 * onCompleted; a request failure, a status outside 200–299 or a copy error calls onFailure
 * instead.
 */
package com.sysarel.yizhisport.utils;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class UpdateHelper {
    OnUpdateProgressListener onUpdateProgressListener;
    Handler handler = new Handler();
    public UpdateHelper(OnUpdateProgressListener onUpdateProgressListener){
        this.onUpdateProgressListener = onUpdateProgressListener;
    }

    public void download(String url) {
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Farm.apk");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                call.cancel();
                handler.post(() -> onUpdateProgressListener.onFailure());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    response.close();
                    handler.post(() -> onUpdateProgressListener.onFailure());
                } else if (body != null) {
                    // contentLength is -1 when the server sends no length, so progress cannot
                    // become a percentage then.
                    handler.post(() -> onUpdateProgressListener.onTotalSize(body.contentLength()));

                    try (InputStream inputStream = body.byteStream();
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[512];
                        int readLength;
                        int pastLength = 0;
                        while ((readLength = inputStream.read(buffer)) != -1){
                            outputStream.write(buffer,0,readLength);
                            pastLength += readLength;
                            // The lambda needs an effectively final copy because pastLength
                            // changes each pass; values are running byte totals, e.g. 512, 1024,
                            // 1536 for full reads.
                            int length= pastLength;
                            handler.post(() -> onUpdateProgressListener.onProgress(length));
                        }
                        outputStream.flush();
                    } catch (IOException e) {
                        handler.post(() -> onUpdateProgressListener.onFailure());
                        // Returning here skips onCompleted, so a failed copy reports only
                        // onFailure.
                        return;
                    }
                    handler.post(() -> onUpdateProgressListener.onCompleted(file));
                }
            }
        });

    }

    public interface OnUpdateProgressListener {
        void onTotalSize(long size);
        void onProgress(int progress);
        void onCompleted(File file);
        void onFailure();
    }
}
