/*
 * Each call gives the item's id, type and list row, so that single row can be updated.
 */
package app.core.mvp.community.view;

/**
 * Told by FavoritePresenter after a favorite or an unfavorite succeeded.
 */
public interface SheetActionListener {
    void onFavorited(String id, String type, int position);

    void onUnfavorited(String id, String type, int position);
}
