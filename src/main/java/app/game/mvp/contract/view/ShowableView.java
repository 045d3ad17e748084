/*
 * Receives only the id of the game whose recommendations to show.
 */
package app.game.mvp.contract.view;

/**
 * A list row that can show the games recommended for the game whose download just started.
 */
public interface ShowableView {
    void showRecommend(String gameId);
}
