/*
 * Receives the id and list position of a deleted post.
 */
package app.core.mvp.community.view;

public interface ForumDeleteCallback {
    void onPostDeleted(String id, int position);
}
