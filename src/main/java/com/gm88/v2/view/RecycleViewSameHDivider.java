/*
 * Adds space to the left of every item except the first, so a horizontal list gets gaps only
 * between neighbouring items.
 */
package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表：相邻两项之间留 space。
 */
public class RecycleViewSameHDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public RecycleViewSameHDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION, which is negative, both fail this test and keep zero
        // offsets.
        if (position > 0) {
            outRect.left = space;
        }
    }
}
