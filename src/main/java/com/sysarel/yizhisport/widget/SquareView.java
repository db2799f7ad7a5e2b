/*
 * Makes an image view square: it measures as though the height limit were the width limit, then
 * sets its height equal to the resulting width.
 */
package com.sysarel.yizhisport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height always equals its measured width.
 */
public class SquareView extends ImageView {

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so the superclass measures against the
        // width's limits alone.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // The measured width is copied into the height, so the view is square even if the
        // superclass chose a shorter height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
