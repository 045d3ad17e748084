/*
 * One method per followable kind, each giving the item's id, its new follow state and the list row
 * to update.
 */
package app.core.mvp.community.view;

/**
 * Told by FollowPresenter after a follow or an unfollow succeeded; followed is the new state.
 */
public interface FollowCallback {
    void onUserFollowChanged(String id, boolean followed, int position);

    void onForumFollowChanged(String id, boolean followed, int position);

    void onGameFollowChanged(String id, boolean followed, int position);

    void onTopicFollowChanged(String id, boolean followed, int position);
}
