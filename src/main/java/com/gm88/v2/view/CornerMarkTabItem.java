/*
 * Builds a TabLayout tab as a horizontal row: a title TextView followed by a small red badge
 * aligned to the top. The fields normalColorRes, selectedColorRes, textSize, checkedTextSize and
 * selectedStyle together decide the title's look. Every setter that changes one of them ends in
 * refreshStyle, so the title always reflects the current combination. Subclasses such as
 * GameCateTabItem override refreshStyle to add their own decoration. setMarke and setMarkVisible
 * switch the badge between a numbered badge and a plain dot.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

/**
 * TabLayout 的自定义标签：标题文字加右上角的数字角标，选中时加粗并换成选中颜色。
 */
public class CornerMarkTabItem extends LinearLayout {

    private static final int DEFAULT_TEXT_SIZE = 15;

    protected TextView titleView;
    /**
     * Public, so outside code can style or hide the badge directly, bypassing setMarke and
     * setMarkVisible.
     */
    public TextView markView;

    protected int normalColorRes = R.color.v2_text_color_third;
    protected int selectedColorRes = R.color.v2_text_color_first;
    protected int textSize = DEFAULT_TEXT_SIZE;
    /**
     * 0 means the selected title uses textSize. refreshStyle applies this value only when it is
     * above 0.
     */
    protected int checkedTextSize = 0;
    protected boolean selectedStyle;

    public CornerMarkTabItem(Context context) {
        this(context, null);
    }

    public CornerMarkTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        markView = new TextView(context);
        markView.setGravity(Gravity.CENTER);
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        markView.setBackgroundResource(R.drawable.bg_red_cycle);
        LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markParams.gravity = Gravity.TOP;
        markParams.leftMargin = DensityUtil.dip2px(context, 2);
        markView.setVisibility(GONE);
        addView(markView, markParams);

        // Called from this constructor after both child views exist, so overrides of refreshStyle
        // in subclasses can rely on titleView being set when they run during construction.
        applyNormalStyle();
    }

    public CornerMarkTabItem setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CornerMarkTabItem setColors(int normalColorRes, int selectedColorRes) {
        this.normalColorRes = normalColorRes;
        this.selectedColorRes = selectedColorRes;
        refreshStyle();
        return this;
    }

    /**
     * @param textSize 单位 sp，0 为默认字号
     */
    public void setTextSize(int textSize) {
        // Zero or negative sizes fall back to 15sp instead of making the title invisible.
        this.textSize = textSize > 0 ? textSize : DEFAULT_TEXT_SIZE;
        refreshStyle();
    }

    /**
     * 选中时的字号（sp），0 表示与未选中相同
     */
    public void setCheckedTextSize(int checkedTextSize) {
        this.checkedTextSize = checkedTextSize;
        refreshStyle();
    }

    /**
     * 角标数字，小于等于 0 时隐藏
     */
    public void setMarke(int count) {
        if (count > 0) {
            // A minimum of 14dp leaves room for digits, while the plain dot in setMarkVisible uses
            // 8dp. Each call resets the size for its own mode.
            setMarkSize(14);
            // Counts above 99 are capped in the display. For example, 150 shows "99+".
            markView.setText(count > 99 ? "99+" : String.valueOf(count));
            markView.setVisibility(VISIBLE);
        } else {
            markView.setVisibility(GONE);
        }
    }

    /**
     * 只显示红点（无数字）或隐藏角标
     */
    public void setMarkVisible(boolean visible) {
        setMarkSize(8);
        // Clearing the text prevents a number from a previous setMarke call from showing inside
        // the small dot.
        markView.setText("");
        markView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setMarkSize(int dp) {
        int size = DensityUtil.dip2px(getContext(), dp);
        markView.setMinWidth(size);
        markView.setMinHeight(size);
    }

    public void applySelectedStyle() {
        selectedStyle = true;
        refreshStyle();
    }

    public void applyNormalStyle() {
        selectedStyle = false;
        refreshStyle();
    }

    protected void refreshStyle() {
        // Example: with textSize 15 and checkedTextSize 18, a selected tab shows 18sp and an
        // unselected one 15sp. With checkedTextSize 0, both show 15sp.
        int size = selectedStyle && checkedTextSize > 0 ? checkedTextSize : textSize;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        titleView.setTextColor(ContextCompat.getColor(getContext(), selectedStyle ? selectedColorRes : normalColorRes));
        titleView.setTypeface(selectedStyle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
