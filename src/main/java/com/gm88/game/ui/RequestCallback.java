/*
 * Declares four hooks for a request: start, result with extra params, failure message, and finish.
 */
package com.gm88.game.ui;

public interface RequestCallback {
    void onStart();

    void onResult(Object result, Object... params);

    void onFailure(String msg);

    void onFinish();
}
