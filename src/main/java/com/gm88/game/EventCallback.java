/*
 * Both methods take untyped varargs, so caller and implementation must agree on the order and
 * types of the arguments.
 */
package com.gm88.game;

/**
 * A presenter or helper that starts its work through dispatch and tells its listeners through
 * notifyListeners.
 */
public interface EventCallback {
    void dispatch(Object... args);

    void notifyListeners(Object... args);
}
