/*
 * Shows a caller-supplied view as a toast-like overlay inside an Activity's content frame and
 * removes it after a delay. show adds the view at wrap-content size, then posts message 1 to a
 * Handler after durationSeconds. The handler clears showing and removes the view if it is still
 * attached and the activity is usable. dismiss removes the view at once; the pending message still
 * arrives later and finds it detached.
 */
package com.gm88.game.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm88.v2.util.ActivityNavigator;

public class ToastWindow {
    /**
     * Values are in seconds and are converted to milliseconds in show, so 2.0 becomes 2000.
     */
    public static final double DISPLAY_SECONDS_SHORT = 2.0;
    public static final double DISPLAY_SECONDS_LONG = 3.5;
    private double durationSeconds;
    private Activity activity;
    private View view;
    private FrameLayout.LayoutParams layoutParams;
    private boolean showing = false;
    private Handler hideHandler;

    private ToastWindow(final Activity activity, View view, double durationSeconds, int gravity) {
        this.activity = activity;
        this.view = view;
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setMargins takes raw pixels, so the 60 side margins are not scaled by screen density.
        layoutParams.setMargins(60, 0, 60, 0);
        layoutParams.gravity = gravity;
        this.durationSeconds = durationSeconds;
        // The no-argument Handler binds to the Looper of the constructing thread, so create must
        // run on a thread that has one, normally the main thread.
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    showing = false;
                    // The usability check keeps the delayed removal from reaching into the window
                    // of an activity that is no longer usable.
                    if (ToastWindow.this.view.getParent() != null && ActivityNavigator.isActivityUsable(activity)) {
                        ViewGroup contentView = ToastWindow.this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        contentView.removeView(ToastWindow.this.view);
                    }
                }
            }
        };
    }

    public static ToastWindow create(Activity activity, View view, double durationSeconds, int gravity) {
        return new ToastWindow(activity, view, durationSeconds, gravity);
    }

    public void dismiss() {
        showing = false;
        // Unlike the timed removal, this path does not check whether the activity is usable.
        if (view.getParent() != null) {
            ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.removeView(view);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // addView throws IllegalStateException if the view already has a parent, so show must not
        // be called while the view is still attached.
        contentView.addView(view, layoutParams);
        showing = true;
        // For example, 3.5 seconds gives 3500 ms; the long cast truncates any fraction of a
        // millisecond.
        hideHandler.sendEmptyMessageDelayed(1, (long) (durationSeconds * 1000));
    }
}
