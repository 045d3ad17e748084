/*
 * Callbacks a queued popup reports back: shown, dismissed and a result.
 */
package com.gm88.v2.window.queue;

public interface DialogListener {
    void onDismiss();
    void show();
    void onResult(Object data);
}
