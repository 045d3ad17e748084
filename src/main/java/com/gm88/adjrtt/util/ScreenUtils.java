/*
 * Reads display metrics from the context's resources to give the screen width and to convert
 * pixels to dp.
 */
package com.gm88.adjrtt.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 31 px at density 3 gives 10.33 + 0.5, so 10; 32 px
        // gives 10.67 + 0.5, so 11.
        return (int) (pxValue / scale + 0.5f);
    }
}
