/*
 * Solid variant of the category tab: it lets GameCateTabItem build its style and background first,
 * then, only while selectedStyle is set, turns the title white and fills the capsule with the
 * selected color.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * 分类标签（实心）：选中时以选中颜色填充胶囊，文字为白色。
 */
public class GameCateTabItemV2 extends GameCateTabItem {

    public GameCateTabItemV2(Context context) {
        this(context, null);
    }

    public GameCateTabItemV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void refreshStyle() {
        super.refreshStyle();
        // Runs after the parent's styling so the white text overrides whatever color the parent
        // just applied.
        if (titleView != null && selectedStyle) {
            titleView.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected GradientDrawable createBackground() {
        GradientDrawable background = super.createBackground();
        if (selectedStyle) {
            // A stroke width of 0 drops any outline the parent set, so only the solid fill shows.
            background.setStroke(0, Color.TRANSPARENT);
            background.setColor(ContextCompat.getColor(getContext(), selectedColorRes));
        }
        return background;
    }
}
