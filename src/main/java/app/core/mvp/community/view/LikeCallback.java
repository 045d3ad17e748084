/*
 * Each call names the item's id, its type and its list row.
 */
package app.core.mvp.community.view;

/**
 * Told by LikePresenter after a diss or its cancelling succeeded.
 */
public interface LikeCallback {
    void onDissed(String id, String type, int position);

    void onDissCancelled(String id, String type, int position);
}
