/*
 * Moves its first child into a new wrapper added to the activity's content view at a given top
 * margin, and later moves it back. The stuck flag guards both stick and unstick against repeated
 * calls, and hasBeenStuck stays true once set. While the child is away, the layout keeps its old
 * height as a minimum, so the content below it stays where it was.
 */
package com.gm88.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 吸顶布局：滚动到顶部时 stick(top) 把内容移到窗口内容层、固定在 top 处显示，unstick 放回原位。
 * 吸顶期间本布局保持原高度占位，列表不会跳动。
 */
public class StickHeaderLayout extends FrameLayout {

    private boolean stuck;
    private boolean hasBeenStuck;
    private View stuckContent;
    private FrameLayout stickContainer;

    public StickHeaderLayout(Context context) {
        super(context);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isStuck() {
        return stuck;
    }

    /**
     * 是否吸顶过（内容是否已被完整浏览到顶部）
     */
    public boolean hasBeenStuck() {
        return hasBeenStuck;
    }

    public void stick(int top) {
        // A layout with no child has nothing to detach. If no Activity is found below, the call
        // also does nothing.
        if (stuck || getChildCount() == 0) {
            return;
        }
        ViewGroup root = findContentRoot();
        if (root == null) {
            return;
        }
        // The height is read before the child is removed, so stick must be called after layout. A
        // zero height here leaves no placeholder.
        int height = getHeight();
        stuckContent = getChildAt(0);
        removeView(stuckContent);
        setMinimumHeight(height);

        stickContainer = new FrameLayout(getContext());
        stickContainer.addView(stuckContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // top is measured from the top of the activity's content view, not from this layout.
        params.topMargin = top;
        root.addView(stickContainer, params);
        stuck = true;
        hasBeenStuck = true;
    }

    public void unstick() {
        if (!stuck) {
            return;
        }
        if (stickContainer != null) {
            stickContainer.removeView(stuckContent);
            if (stickContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickContainer.getParent()).removeView(stickContainer);
            }
        }
        // The child goes back at index 0, the slot getChildAt(0) took it from, and the minimum
        // height is released.
        addView(stuckContent, 0);
        setMinimumHeight(0);
        stickContainer = null;
        stuckContent = null;
        stuck = false;
    }

    private ViewGroup findContentRoot() {
        Context context = getContext();
        // Unwraps context wrappers such as a ContextThemeWrapper until it reaches an Activity. A
        // context with no Activity behind it yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return ((Activity) context).findViewById(android.R.id.content);
        }
        return null;
    }
}
