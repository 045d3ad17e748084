// Stand-in for the attribution SDK core behind com.elsavia.sdk.Tracker, not served: keeps the config and queues valid events in memory; flush drops the queue, as there is no server to send to.
package internal.sdk.core;

import com.elsavia.sdk.AppConfig;
import com.elsavia.sdk.event.Event;

import java.util.ArrayList;
import java.util.List;

import internal.sdk.log.Logger;

public class TrackerCore {

    private static final TrackerCore INSTANCE = new TrackerCore();

    private final List<Event> pending = new ArrayList<>();
    private AppConfig config;
    private boolean started;

    public static TrackerCore getInstance() {
        return INSTANCE;
    }

    public static void start() {
        synchronized (INSTANCE) {
            INSTANCE.started = true;
        }
        Logger.log("tracker started");
    }

    public synchronized void setConfig(AppConfig config) {
        if (config != null && config.check()) {
            this.config = config;
        }
    }

    public synchronized void track(long timestamp, Event event) {
        if (!started || config == null || event == null || !event.isValid()) {
            Logger.log("drop event: " + (event == null ? null : event.getName()));
            return;
        }
        pending.add(event);
        Logger.log("track " + event.getCategory() + "/" + event.getName() + " at " + timestamp);
    }

    public synchronized void flush() {
        Logger.log("flush " + pending.size() + " events");
        pending.clear();
    }

    public synchronized void shutdown() {
        flush();
        started = false;
    }

    /**
     * No OAID provider exists off a device.
     */
    public String getOaid() {
        return null;
    }
}
