/*
 * Single callback that shows a message for a given duration.
 */
package app.home.listener;

public interface MessageListener {
    void showMessage(String msg, int duration);
}
