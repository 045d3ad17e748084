/*
 * Item decoration for linear lists: getItemOffsets reserves dividerHeight pixels after each item,
 * below it in vertical lists and to its right in horizontal ones, and onDraw paints that reserved
 * strip in the divider color. Both methods skip the same adapter position, so the space and the
 * paint always agree.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：orientation 为列表方向，纵向列表在每项下方画一条 dividerHeight 高的色条。
 * skipPosition 处的条目不画分割线（-1 表示都画）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int orientation;
    private final int dividerHeight;
    private final int skipPosition;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, -1);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, int skipPosition) {
        // Any other value fails fast here instead of drawing nothing.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.skipPosition = skipPosition;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The NO_POSITION check matters because NO_POSITION is -1, the same as the default
        // skipPosition; without it, a child being removed would lose its divider.
        if (position != RecyclerView.NO_POSITION && position == skipPosition) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The last item also gets the offset, so a vertical list ends with one divider-high
            // gap.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position == skipPosition) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Starts below the child's bottom margin, exactly where the offset from
                // getItemOffsets lies, and spans the list width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + dividerHeight, paint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                // Horizontal mirror: a vertical strip to the right of the child's margin, spanning
                // the list height inside its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + dividerHeight, bottom, paint);
            }
        }
    }
}
