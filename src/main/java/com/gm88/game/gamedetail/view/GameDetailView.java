/*
 * Callbacks the detail presenter drives: show or launch an H5 game, show native detail, or report
 * unavailability.
 */
package com.gm88.game.gamedetail.view;

import com.gm88.game.TitleCallback;
import com.gm88.v2.bean.GameDetail;

public interface GameDetailView extends TitleCallback {
    void showH5Game(GameDetail game);
    void onGameUnavailable();
    void showGameDetail(GameDetail game);
    void launchH5Game(GameDetail game);
}
