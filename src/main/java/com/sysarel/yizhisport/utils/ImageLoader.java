/*
 * Builds Glide image requests for three kinds of image, each with its own placeholder and error
 * drawable and with disk caching of both source and transformed images, and decodes Base64 text
 * into a Bitmap. The builders are returned unstarted, so the caller must still call into(...) to
 * load an image.
 */
package com.sysarel.yizhisport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.TheApp;

public class ImageLoader {
    public static RequestBuilder loadIcon(String icon){
        return load(new RequestOptions()
                .placeholder(R.mipmap.mine_icon_error)
                .error(R.mipmap.mine_icon_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL), icon);
    }
    public static RequestBuilder loadGood(String url){
        return load(new RequestOptions()
                .placeholder(R.mipmap.good_error)
                .error(R.mipmap.good_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL), url);
    }
    public static RequestBuilder loadNews(String icon){
        return load(new RequestOptions()
                .placeholder(R.mipmap.news_bg)
                .error(R.mipmap.news_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL), icon);
    }
    private static RequestBuilder load(RequestOptions options, String url){
        // Glide is bound to the application context, so these requests are not paused or cleared
        // with any activity's lifecycle.
        return Glide.with(TheApp.getAppContext())
                .load(url)
                .apply(options);
    }
    public static Bitmap base64Image(String base64){
        byte[] array = Base64.decode(base64, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }
}
