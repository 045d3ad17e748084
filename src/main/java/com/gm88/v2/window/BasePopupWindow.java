/*
 * Shared base for activity-bound popups: a subclass builds its PopupWindow in createPopupWindow,
 * and getPopupWindow creates it lazily and caches it in the protected field. The static helper
 * finds the activity's root layout for use as an anchor, and setBackgroundAlpha dims or restores
 * the whole activity window.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    protected final Activity activity;
    protected PopupWindow popupWindow;

    public BasePopupWindow(Activity activity) {
        this.activity = activity;
    }


    /**
     * Returns the first child of the android.R.id.content frame, which is the root of the
     * activity's layout; the inner cast throws if that child is not a ViewGroup.
     */
    public static View getContentView(Activity activity) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }


    // Dims the activity window behind the popup
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window: subclasses pass 0.4 or 0.9 when they
        // build a popup and 1.0 in its dismiss listener.
        layoutParams.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }

    public PopupWindow getPopupWindow() {
        // Only the first call builds the popup. Subclasses also assign popupWindow inside
        // createPopupWindow, so a popup shown through their static show methods is the same
        // instance returned here.
        if (popupWindow == null) {
            popupWindow = createPopupWindow();
        }
        return popupWindow;
    }

    protected abstract PopupWindow createPopupWindow();
}
