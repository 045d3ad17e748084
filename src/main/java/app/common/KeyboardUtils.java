package app.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <pre>
 *     desc  : 键盘弹出/隐藏工具类
 *     @1.隐藏软键盘的方法：  hideKeyboard(Activity activity)
 *     @2.显示软键盘的方法： showKeyboard(Context context, EditText edit)
 *     @3.切换软键盘打开/关闭状态：void toggleKeyboard(Context context)
 * </pre>
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * copy the following code to show what you want to show .
     */
    public static void showCopyTip() {
        Log.d("tips", "U should copy the following code.");
    }

    /**
     * 隐藏软键盘的方法：  hideKeyboard(Activity activity)
     *
     * @param activity 需要隐藏键盘的界面
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        // 得到当前界面的视图对象
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        // 获得输入法管理对象
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        // 通过输入法管理对象隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘的方法：  hideKeyboardForView(Context context, View view)
     *
     * @param view 需要隐藏键盘的界面中的任意view
     */
    public static void hideKeyboardForView(Context context, View view) {
        if (view == null)
            return;
        // 获得输入法管理对象
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        // 通过输入法管理对象隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘的方法： showKeyboard(Context context, EditText edit)
     *
     * @param context 上下文
     * @param edit    输入控件
     */
    public static void showKeyboard(Context context, final EditText edit) {
        if ((edit != null && context != null)) {
            // 其一，设置可获得焦点
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            // 其二，需要获得焦点
            edit.requestFocus();
            // 显示输入法的方法
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            imm.showSoftInput(edit, 0);
        }
    }

    /**
     * 说明：显示键盘和隐藏键盘的方法
     */
    public static void toggleKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager localInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager == null) return;
        localInputMethodManager.toggleSoftInput(2, 1);
    }

}
