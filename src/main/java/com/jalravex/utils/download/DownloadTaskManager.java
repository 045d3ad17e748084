/*
 * Holds the in-memory state of downloads, keyed by game id. threads maps each id to its
 * DownloadThread, and tasks maps it to its DownloadInfo. startTask fills both maps, and removeTask
 * clears both. newCall hands out calls on the one shared OkHttpClient. notifyStatusChanged posts
 * each change to the main looper, so listeners run there in the order the changes were posted.
 */
package com.jalravex.utils.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 下载线程管理: runs one DownloadThread per game id over a shared OkHttp client and tells the
 * registered listeners, on the main thread, of every change of a download.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    /**
     * A single client serves every call, so all calls share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Concurrent maps are used because download threads remove their own entries while other
     * threads add and read them.
     */
    private final Map<String, DownloadThread> threads = new ConcurrentHashMap<>();
    private final Map<String, DownloadInfo> tasks = new ConcurrentHashMap<>();
    /**
     * The list is copy-on-write, so notifyStatusChanged and release can iterate while listeners
     * are added or removed, and release can remove inside its own loop.
     */
    private final List<DownloadUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public Call newCall(Request request) {
        return client.newCall(request);
    }

    public void startTask(DownloadInfo info) {
        // The info and thread are stored before the thread starts, so getTask already finds the
        // thread while it runs.
        DownloadThread thread = new DownloadThread(info.getUrl(), info);
        tasks.put(info.getGameId(), info);
        threads.put(info.getGameId(), thread);
        thread.start();
    }

    public DownloadThread getTask(String gameId) {
        // A null id returns null instead of throwing, since ConcurrentHashMap rejects null keys.
        return gameId == null ? null : threads.get(gameId);
    }

    /**
     * Called from a download thread, this only drops that thread's own entry, so a task that was
     * paused and started again at once keeps its new thread.
     */
    public void removeTask(DownloadInfo info) {
        Thread current = Thread.currentThread();
        if (current instanceof DownloadThread) {
            // The two-argument remove succeeds only if the map still holds this very thread, and
            // only then is the info dropped too.
            if (threads.remove(info.getGameId(), current)) {
                tasks.remove(info.getGameId());
            }
        } else {
            threads.remove(info.getGameId());
            tasks.remove(info.getGameId());
        }
    }

    public List<DownloadInfo> getDownloadingTasks() {
        // This is a snapshot copy, so later changes to the map don't reach it.
        return new ArrayList<>(tasks.values());
    }

    public void addListener(DownloadUpdateListener listener) {
        // Null and duplicate listeners are ignored, so each listener is updated once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadUpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyStatusChanged(final DownloadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadUpdateListener listener : listeners) {
                    // The runnable reads the info object passed in at the moment it runs, so
                    // listeners see its fields as they are then, not as they were at post time.
                    listener.update(info);
                }
            }
        });
    }

    /**
     * 页面销毁时移除绑定在该页面上的监听
     */
    public void release(Activity activity) {
        // Listeners are compared to the activity by identity. Only BaseDownloadHandler listeners
        // know their activity; any other listener stays registered.
        for (DownloadUpdateListener listener : listeners) {
            if (listener instanceof BaseDownloadHandler && ((BaseDownloadHandler) listener).getActivity() == activity) {
                listeners.remove(listener);
            }
        }
    }
}
