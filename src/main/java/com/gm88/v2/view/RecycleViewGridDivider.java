/*
 * Gives grid items offsets so the columns share the horizontal gap evenly and every row after the
 * first gets a gap above it, with nothing at the outer edges.
 */
package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：列与列之间留 horizontalSpace，行与行之间留 verticalSpace，外边缘不留。
 */
public class RecycleViewGridDivider extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public RecycleViewGridDivider(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column is taken as position % spanCount, which matches the real layout only when
        // every item takes exactly one span.
        int column = position % spanCount;
        // 每列分摊同样的间距，使各列宽度一致
        outRect.left = column * horizontalSpace / spanCount;
        // With 3 columns and a gap of 30, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0. Each column gives up 20 pixels, and neighbouring offsets add up to 30.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
