/*
 * Receives the id and list position of a comment that was deleted.
 */
package app.core.mvp.community.view;

public interface CommentDeleteCallback {
    void onCommentDeleted(String id, int position);
}
