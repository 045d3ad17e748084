/*
 * Callbacks for a changed or removed item, by id, type and position.
 */
package app.home.listener;

public interface LikeView {
    void onItemChanged(String id, String type, int position);

    void onItemRemoved(String id, String type, int position);
}
