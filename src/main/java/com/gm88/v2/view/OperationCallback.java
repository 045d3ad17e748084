/*
 * Callback that only reports whether an operation succeeded or failed.
 */
package com.gm88.v2.view;

public interface OperationCallback {
    void success();
    void onError();
}
