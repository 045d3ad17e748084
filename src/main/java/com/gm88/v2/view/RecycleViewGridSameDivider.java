/*
 * Puts half of space on each side of a grid item and a full space below it. Headers, footers and
 * items that span the whole row are skipped.
 */
package com.gm88.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：每项左右各留 space / 2，下方留 space；
 * 列表两边再配 space / 2 的内边距即与列间距一致。头部 headerCount 项、尾部 footerCount 项及整行项不加间距。
 */
public class RecycleViewGridSameDivider extends RecyclerView.ItemDecoration {

    private final int space;
    private final int headerCount;
    private final int footerCount;

    public RecycleViewGridSameDivider(int space) {
        this(space, 0, 0);
    }

    /**
     * The first headerCount items and the last footerCount items get no offsets; the one-argument
     * constructor sets both counts to zero.
     */
    public RecycleViewGridSameDivider(int space, int headerCount, int footerCount) {
        this.space = space;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        // With 10 items and footerCount 1, position 9 is skipped. Positions 0 to 8 fall through to
        // the offsets below.
        if (position < headerCount || position >= itemCount - footerCount) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // An item whose span size equals the span count fills its row, so it keeps zero
            // offsets.
            if (lp.getSpanSize() == ((GridLayoutManager) lm).getSpanCount()) {
                return;
            }
        }
        // The halving is integer division: a space of 21 gives 10 on each side, so the gap between
        // columns is 20.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
