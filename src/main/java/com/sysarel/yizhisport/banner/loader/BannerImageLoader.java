/*
 * Pluggable strategy that draws a banner image from any path object into an ImageView.
 */
package com.sysarel.yizhisport.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface BannerImageLoader extends Serializable {
    void displayImage(Context context, Object path, ImageView imageView);

}
