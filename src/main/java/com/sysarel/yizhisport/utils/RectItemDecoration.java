/*
 * Gives every RecyclerView item the same left, right, top and bottom inset, whatever its position,
 * stored in dp and converted to pixels with the parent's display density each time offsets are
 * requested.
 */
package com.sysarel.yizhisport.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔
 */
public class RectItemDecoration extends RecyclerView.ItemDecoration {
    private int left = 0;
    private int right = 0;
    private int top = 0;
    private int bottom = 0;

    public RectItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Tool.dip2px rounds to nearest: 8 dp at density 2.0 gives 8 × 2 + 0.5 = 16.5, cast to 16
        // px. Neighbouring items each add their own side, so the vertical gap between two items is
        // bottom plus top.
        outRect.left = Tool.dip2px(parent.getContext(),left);
        outRect.right = Tool.dip2px(parent.getContext(),right);
        outRect.top = Tool.dip2px(parent.getContext(),top);
        outRect.bottom = Tool.dip2px(parent.getContext(),bottom);
    }
}
