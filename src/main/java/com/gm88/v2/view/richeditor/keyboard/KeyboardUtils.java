/*
 * Static helpers that show, hide and query the soft keyboard and report its height to one
 * registered listener. registerListener installs a global-layout listener on the activity's decor
 * view. On each layout pass, that listener compares the visible window frame with the decor height
 * to decide whether the keyboard is up, then computes the keyboard's height from the content view.
 * The listener reference, the last visible height and the shown flag are static, class-wide state,
 * so unregisterListener removes whichever listener was installed last.
 */
package com.gm88.v2.view.richeditor.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.gm88.v2.util.ActivityNavigator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class KeyboardUtils {

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 注册键盘高度监听
     */
    public static void registerListener(Activity activity, KeyboardHeightListener keyboardHeightListener) {
        if (activity == null || keyboardHeightListener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // This static field is what unregisterListener removes later, so registering again
        // replaces the reference it will use.
        globalLayoutListener = new GlobalLayoutListener(activity, keyboardHeightListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 隐藏键盘<br>
     */
    public static void hideKeyboard(Activity activity) {
        if (!ActivityNavigator.isActivityUsable(activity)) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 判断键盘是否可见<br>
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isKeyboardShown(Activity activity) {
        if (!ActivityNavigator.isActivityUsable(activity)) return false;
        Window window = activity.getWindow();
        View decorView = window.peekDecorView();
        if (decorView == null) return false;
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports shown when the input method is active and the window has a focused view. It does
        // not measure the keyboard at all.
        return imm.isActive() && activity.getWindow().getCurrentFocus() != null;
    }

    /**
     * 解除监听
     */
    public static void unregisterListener(Activity activity) {
        if (activity == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Resetting the flag makes the next registration report the keyboard's first appearance
        // even if the visible height has not changed.
        keyboardShown = false;
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }


    /**
     * 显示键盘
     */
    public static void showKeyboard(Activity activity) {
        if (!ActivityNavigator.isActivityUsable(activity)) return;

        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboardOn(Activity activity, View view) {
        if (!ActivityNavigator.isActivityUsable(activity)) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    static GlobalLayoutListener globalLayoutListener;

    /**
     * The visible frame height from the previous layout pass, and whether the keyboard was judged
     * shown then. Both decide whether a new pass needs to be reported.
     */
    static int lastVisibleHeight = 0;
    static boolean keyboardShown = false;

    static class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


        /**
         * Weak references keep this listener from holding the activity or the callback alive. If
         * the activity is gone, the layout pass is skipped.
         */
        WeakReference<Activity> activityRef;
        WeakReference<KeyboardHeightListener> listenerRef;

        public GlobalLayoutListener(Activity activity, KeyboardHeightListener keyboardHeightListener) {
            activityRef = new WeakReference<>(activity);
            listenerRef = new WeakReference<>(keyboardHeightListener);
        }

        @Override
        public void onGlobalLayout() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Rect r = new Rect();
            //获取当前界面可视部分
            final View decorView = activity.getWindow().getDecorView();

            decorView.getWindowVisibleDisplayFrame(r);
            // The keyboard counts as shown when less than 80% of the decor height is visible. For
            // example, 1200 visible of 2000 gives 0.6, so it is shown.
            int visibleHeight = r.bottom - r.top;
            //获取屏幕的高度
            int screenHeight = decorView.getHeight();

            //判断窗口可见区域大小
            boolean show = (double) visibleHeight / screenHeight < 0.8;

            // 获取statusBar height
            int statusBarHeight = 0;
            // The status bar height is read by reflection on a framework resource class. Any
            // failure leaves it at 0.
            try {
                Class<?> frameworkClass = Class.forName("com.android.internal.R$dimen");
                Object obj = frameworkClass.newInstance();
                Field field3 = frameworkClass.getField("status_bar_height");
                Object temp = field3.get(obj);
                int id = Integer.parseInt(temp.toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
           // Keyboard height is the content view height minus the visible frame height minus the
           // status bar height, for example 1900 - 1100 - 60 = 740.
           int height = ((ViewGroup) activity.findViewById (android.R.id.content)).getHeight() - visibleHeight - statusBarHeight;

            // A height is reported when the keyboard appears, or when it stays up but the visible
            // height changes. A repeated identical pass reports nothing.
            if (show && (!keyboardShown || lastVisibleHeight != visibleHeight)) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onKeyboardHeightChanged(height);
                }
            } else if (!show && keyboardShown) {
                // Reports 0 once, on the change from shown to hidden.
                if (listenerRef.get() != null) {
                    listenerRef.get().onKeyboardHeightChanged(0);
                }
            }
            // Updated on every pass, including passes that report nothing, so the next comparison
            // is always against the latest layout.
            lastVisibleHeight = visibleHeight;
            keyboardShown = show;
        }
    }
}
