/*
 * A small stand-in for the circle image view library this app used, written for this app: a
 * CircleImageView under the name the code and layouts use.
 */
package com.sysarel.library.circle;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleView extends CircleImageView {
    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
