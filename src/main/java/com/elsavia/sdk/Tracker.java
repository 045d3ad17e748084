/*
 * Static front door of the SDK that forwards each call to the shared TrackerCore instance. start()
 * initialises logging before it starts the core. fetchOaid() is the only asynchronous call here.
 */
package com.elsavia.sdk;

import com.elsavia.sdk.callback.OaidCallback;
import com.elsavia.sdk.event.Event;

import internal.sdk.core.TrackerCore;
import internal.sdk.log.Logger;
import internal.sdk.thread.TaskRunner;

public class Tracker {

    public static void start() {
        Logger.init();
        TrackerCore.start();
    }

    /**
     * A null callback returns at once, so no background work is scheduled.
     */
    public static void fetchOaid(final OaidCallback callback) {
        if (callback == null) {
            return;
        }

        // Read the OAID off the main thread, then deliver it on the main thread
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String oaid = TrackerCore.getInstance().getOaid();
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("onOaidGet: " + oaid);
                        callback.onOaidGet(oaid);
                    }
                });
            }
        });
    }

    public static void setConfig(AppConfig config) {
        TrackerCore.getInstance().setConfig(config);
    }

    /**
     * The timestamp is taken here, at the moment of the call, in wall-clock milliseconds.
     */
    public static void track(Event event) {
        TrackerCore.getInstance().track(System.currentTimeMillis(), event);
    }

    public static void flush() {
        TrackerCore.getInstance().flush();
    }

    public static void shutdown() {
        TrackerCore.getInstance().shutdown();
    }
}
