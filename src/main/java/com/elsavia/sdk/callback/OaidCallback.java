/*
 * Receives the OAID string that Tracker.fetchOaid delivers on the main thread.
 */
package com.elsavia.sdk.callback;

public interface OaidCallback {

    void onOaidGet(String oaid);
}
