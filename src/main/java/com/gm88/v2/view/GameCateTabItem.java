/*
 * Extends CornerMarkTabItem so the title gets padding and a pill-shaped background with a 20dp
 * radius. The background is rebuilt on every refreshStyle. The pill is transparent and gains a 1dp
 * outline in the selected colour only while the selected style is on, so it follows setColors and
 * the selected and normal style switches.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.gm88.game.utils.DensityUtil;

/**
 * 分类标签：圆角胶囊样式，选中时边框与文字为选中颜色。
 */
public class GameCateTabItem extends CornerMarkTabItem {

    public GameCateTabItem(Context context) {
        this(context, null);
    }

    public GameCateTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = DensityUtil.dip2px(context, 10);
        int v = DensityUtil.dip2px(context, 4);
        titleView.setPadding(h, v, h, v);
        // Applies the style again after the padding is set, so the background is built for this
        // item's final setup.
        refreshStyle();
    }

    @Override
    protected void refreshStyle() {
        super.refreshStyle();
        // Guards against being called while titleView is still unset during construction.
        if (titleView == null) {
            return;
        }
        titleView.setBackground(createBackground());
    }

    protected GradientDrawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dip2px(getContext(), 20));
        background.setColor(Color.TRANSPARENT);
        // Unselected pills have no stroke, only a transparent fill, so only the text colour
        // separates them from the background.
        if (selectedStyle) {
            background.setStroke(DensityUtil.dip2px(getContext(), 1), ContextCompat.getColor(getContext(), selectedColorRes));
        }
        return background;
    }
}
