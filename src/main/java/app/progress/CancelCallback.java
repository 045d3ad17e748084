/*
 * Single hook that aborts work, such as when a progress dialog is cancelled.
 */
package app.progress;

public interface CancelCallback {
    void cancel();
}
