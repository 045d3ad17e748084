/*
 * Reports how many grid spans each position occupies, plus the item count.
 */
package com.gm88.v2.adapter;

/**
 * 提供每个位置占用的span数量
 */

public interface ItemSpanProvider {
    int getSpanSize(int position);
    int getItemCount();
}
