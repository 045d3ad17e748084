// Stand-in for the attribution SDK logger, not served: writes to logcat once init has run.
package internal.sdk.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "TrackerSdk";
    private static volatile boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
