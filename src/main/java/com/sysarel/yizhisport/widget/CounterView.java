package com.sysarel.yizhisport.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to a value, showing each step through a DecimalFormat.
 */
public class CounterView extends TextView {

    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A format with the given number of decimals. It rounds down, so the count never shows more
     * than it has reached, e.g. 99.7 shows "99" with no decimals.
     */
    public static DecimalFormat getDecimalFormat(int decimals) {
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.DOWN);
        return format;
    }

    /**
     * Starts a new count up to value, cancelling one still running.
     */
    public void showAnimation(float value, DecimalFormat format) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setText(format.format(animation.getAnimatedValue())));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }
}
