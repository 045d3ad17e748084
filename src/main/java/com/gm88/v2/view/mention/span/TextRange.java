/*
 * Mutable pair of start and end character offsets, with checks for containment, overlap and
 * equality, a snap to the nearer edge for touch offsets, and shifting by a fixed amount.
 */
package com.gm88.v2.view.mention.span;

import androidx.annotation.NonNull;

public class TextRange implements Comparable<TextRange> {

    private int start;

    private int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }


    @Override
    public int compareTo(@NonNull TextRange other) {
        // Orders by start offset only; ranges with equal starts compare as equal.
        return this.start - other.start;
    }

    public boolean contains(int s, int e) {
        return start <= s && end >= e;
    }

    /**
     * 根据触控点到边缘的距离，确定点击哪个边缘点
     *
     * @param touchOffset 触摸点的偏移量索引
     * @return 根据触摸点靠近Mention的哪个边缘，得到最近的那个边缘点
     */
    public int snapToNearestEdge(int touchOffset) {
        // For start 10 and end 16, touch 13 gives distances 3 and 3, diff 0, so end is returned;
        // touch 12 gives 2 and 4, so start. Ties go to end.
        int distanceToStart = touchOffset - start;
        int distanceToEnd = end - touchOffset;
        int diff = distanceToStart - distanceToEnd;
        if (diff >= 0) {
            return end;
        } else {
            return start;
        }
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean isSameRange(int start, int end) {
        // Also matches when the given bounds are swapped.
        return (this.start == start && this.end == end) || (this.start == end && this.end == start);
    }

    public boolean isWithin(int start, int end) {
        return (this.start >= start) && (this.end <= end);
    }

    public boolean overlaps(int start, int end) {
        // Only an endpoint strictly inside this range counts, so an identical range, one touching
        // an edge, or one enclosing this range returns false.
        return (start > this.start && start < this.end) || (end > this.start && end < this.end);
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void shift(int shiftBy) {
        start += shiftBy;
        end += shiftBy;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
