/*
 * Contract to test whether a game is launchable or downloadable, and to open it.
 */
package com.gm88.v2.activity.games;

import com.gm88.v2.bean.GameV2;

public interface GameOperator {

    boolean isLaunchable(GameV2 game);

    boolean isDownloadable(GameV2 game);

    void open(GameV2 game);
}
