/*
 * Detects the soft keyboard showing and hiding by watching the height of an Activity's visible
 * display frame on every global layout pass. The constructor registers the layout listener at
 * once; attach also stores the callback, and detach clears it and unregisters the listener. The
 * first pass only records a baseline height. After that, a drop of more than 200 pixels reports
 * shown and a rise of more than 200 reports hidden, each with the difference, and only those jumps
 * move the baseline.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
    public interface SoftKeyBoardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    /**
     * 0 means no baseline yet; the first measured height becomes the baseline.
     */
    int lastVisibleHeight;
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private SoftKeyBoardChangeListener listener;

    public static SoftKeyboardWatcher attach(Activity context, SoftKeyBoardChangeListener listener) {
        SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(context);
        softKeyboardWatcher.setOnSoftKeyBoardChangeListener(listener);
        return softKeyboardWatcher;
    }

    /**
     * 监听键盘
     * @param activity
     */
    public SoftKeyboardWatcher(Activity activity) {
        // 获取根布局。
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // 获取最外层角布局在窗体的可视区域。
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                // For example, with a baseline of 1800 and a frame that shrinks to 1100,
                // onKeyboardShown(700) is called and the baseline becomes 1100; returning to 1800
                // then gives onKeyboardHidden(700).
                if (lastVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // Changes of 200 or less leave the baseline untouched, so later heights are still
                // compared against the old value.
                if (visibleHeight - lastVisibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        };

        // Because registration happens here, layout passes keep being observed until detach, even
        // when no callback was set.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 监听键盘
     * @param listener
     */
    private void setOnSoftKeyBoardChangeListener(SoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void detach() {
        // Clearing the callback first means any layout pass still dispatched reports nothing.
        this.listener = null;
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
