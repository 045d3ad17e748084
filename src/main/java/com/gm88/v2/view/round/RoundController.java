/*
 * Declares the layout and ratio hooks that a rounding helper receives from its host view.
 */
package com.gm88.v2.view.round;

/**
 * 控制圆角大小
 *
 */
public interface RoundController {
    void onLayout(boolean changed, int left, int top, int right, int bottom);
    void setRatio(float ratio);
}
