/*
 * Keeps the caller's ArrayList of GameV2 by reference, so later changes to that list show through
 * here.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.GameV2;

import java.util.ArrayList;

public class GameListHolder {
    public ArrayList<GameV2> games;

    public GameListHolder(ArrayList<GameV2> games) {
        this.games = games;
    }
}
