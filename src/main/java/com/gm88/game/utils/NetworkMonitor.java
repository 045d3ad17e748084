/*
 * Watches connectivity for the whole process and sends NET_STATUS_CHANGE to every listener on each
 * connectivity broadcast. The receiver is registered on the application context only while at
 * least one listener exists. The first addListener registers it, a removeListener that empties the
 * list unregisters it, and the registered flag keeps those two calls paired.
 */
package com.gm88.game.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.gm88.v2.view.NetStatusType;
import com.gm88.v2.view.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化，有监听者时才注册广播
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;

    private final Context context;
    /**
     * Guarded by this. addListener refuses null and duplicates, so each callback fires once per
     * broadcast.
     */
    private final List<ResultCallback<NetStatusType>> listeners = new ArrayList<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                notifyListeners();
            }
        }
    };

    private NetworkMonitor(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        // one monitor per application: its receiver is registered on that application's context
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public synchronized void addListener(ResultCallback<NetStatusType> listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void removeListener(ResultCallback<NetStatusType> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private void notifyListeners() {
        List<ResultCallback<NetStatusType>> copy;
        synchronized (this) {
            // Callbacks run on a snapshot taken under the lock. A listener can therefore remove
            // itself or others during onResult without a ConcurrentModificationException, and the
            // lock is not held while callbacks run.
            copy = new ArrayList<>(listeners);
        }
        for (ResultCallback<NetStatusType> listener : copy) {
            listener.onResult(NetStatusType.NET_STATUS_CHANGE);
        }
    }
}
