// Stand-in for the AppLog analytics SDK (not served): records nothing and sends nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, String channel) {
    }

    public static void onPause(Context context) {
    }
}
