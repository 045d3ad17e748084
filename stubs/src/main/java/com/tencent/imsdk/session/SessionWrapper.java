// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the main-process check; a JVM runs the app in one process, which is the main one.
package com.tencent.imsdk.session;

import android.content.Context;

public class SessionWrapper {
    /**
     * Always returns true without looking at the context. The SDK instead compares the running
     * process name with the app's package name.
     */
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
