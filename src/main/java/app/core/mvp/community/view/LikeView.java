/*
 * Same shape as LikeCallback: the item's id, its type and its list row.
 */
package app.core.mvp.community.view;

/**
 * Told by LikeSheetPresenter after a like or an unlike succeeded.
 */
public interface LikeView {
    void onLiked(String id, String type, int position);

    void onUnliked(String id, String type, int position);
}
