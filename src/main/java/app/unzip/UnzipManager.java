/*
 * Keeps one lazily created manager whose synchronized submit hands each UnzipTask to the shared
 * ThreadPoolHelper executor to run.
 */
package app.unzip;

import app.common.NotificationHelper;

import com.gm88.v2.util.ThreadPoolHelper;

public class UnzipManager {
    private static UnzipManager instance;

    private UnzipManager() {
    }

    public static UnzipManager getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new UnzipManager();
                }
            }
        }
        return instance;
    }

    public synchronized void submit(UnzipTask task) {
        ThreadPoolHelper.getInstance().execute(task);
    }
}
