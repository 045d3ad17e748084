/*
 * Queue task that marks the system message for its url as read and then shows a download-style
 * window with the given title, subtitle and image on the current top activity. Its key is the url,
 * so the same url is not queued again while still waiting or once started. The window's listener
 * sets the shared showing flag on show and, on dismiss, clears it and starts the next queued task.
 */
package com.gm88.v2.window.queue;

import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.window.GameOpenDownloadWindow;

public class FloatWindowItem extends WindowRunnable {

    protected String imageUrl, url, title, subtitle;

    public FloatWindowItem(String url, String title, String subtitle, String imageUrl) {
        // Priority 1 is far below the other tasks in this package (996 to 999), so this item is
        // taken only after those have run.
        super(1);
        this.url = url;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getKey() {
        return url;
    }

    @Override
    public void run() {
        NewMessageUtils.markSysMessageRead(url);
        GameOpenDownloadWindow.show(ActivityStackManager.getTopActivity(), title, subtitle, imageUrl, new DialogListener() {
            @Override
            public void onDismiss() {
                FloatWindowManager.getInstance().setWindowShowing(false);
                FloatWindowManager.getInstance().runNextRunnable();
            }

            @Override
            public void show() {
                FloatWindowManager.getInstance().setWindowShowing(true);
            }

            @Override
            public void onResult(Object data) {

            }
        });
    }
}
