/*
 * Single callback reporting an integer progress for a named type.
 */
package app.home.listener;

public interface ProgressListener {
    void onProgress(String type, int progress);
}
