/*
 * Callbacks through which real-name verification reports an error message or success.
 */
package com.gm88.game.ui.set.f;

public interface RealNameView {
    void showError(String msg);
    void onVerified();
}
